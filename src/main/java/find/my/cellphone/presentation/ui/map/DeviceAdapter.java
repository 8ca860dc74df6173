/*
 * RecyclerView adapter for the map's device row: the device list is copied at construction,
 * position 0 is a fixed add item, and each later position n shows device n - 1. Each view type has
 * its own holder, and the device holder reuses the friend item layout. Clicks go through static
 * helpers in the holders to the ActionsListener, which must be set before the first click or the
 * call throws NullPointerException.
 */
package find.my.cellphone.presentation.ui.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.dialogs.GlideImageHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import devices.Device2;

import find.my.cellphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices row of the map, laid out like the friends row: position 0 is the "add device" item
 * and the devices follow it.
 */
public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ADD_VIEW = 1;
    private static final int DEVICE_VIEW = 2;
    private final List<Device2> mDeviceList;
    private ActionsListener mActionsListener;

    public DeviceAdapter(List<Device2> devices) {
        // Copied, so later changes to the caller's list do not reach the adapter.
        mDeviceList = new ArrayList<>(devices);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ADD_VIEW) {
            return new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_device_add, parent, false));
        }
        // Any type other than ADD_VIEW gets a device holder built on the friend row layout.
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from getItemViewType again, so each cast matches the holder made for that
        // type in onCreateViewHolder.
        if (getItemViewType(position) == ADD_VIEW) {
            ((AddViewHolder) holder).itemView.setOnClickListener(v -> AddViewHolder.onAddClick((AddViewHolder) holder, v));
        } else {
            ((DeviceViewHolder) holder).bind(mDeviceList.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the device count for the add item; an empty list still shows the add item
        // alone.
        return mDeviceList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three devices, position 0 is the add item and positions 1 to 3 show devices 0 to 2,
        // hence position - 1 when binding.
        return position == 0 ? ADD_VIEW : DEVICE_VIEW;
    }

    public void setActionsListener(ActionsListener actionsListener) {
        mActionsListener = actionsListener;
    }

    public interface ActionsListener {
        void showDevice(Device2 device);

        void addDevice();
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The holder hands back its enclosing adapter, whose listener receives the add call.
         */
        public static void onAddClick(AddViewHolder holder, View view) {
            holder.adapter().mActionsListener.addDevice();
        }

        private DeviceAdapter adapter() {
            return DeviceAdapter.this;
        }
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mPhotoImageView;
        private final TextView mNameTextView;
        private final TextView mLocationTimeTextView;
        private final TextView mBatteryValueTextView;
        /**
         * The device last bound, read at click time, so a recycled holder reports the device it
         * currently shows.
         */
        private Device2 mDevice;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            mPhotoImageView = itemView.findViewById(R.id.item_map_friend_photo_image_view);
            mNameTextView = itemView.findViewById(R.id.item_map_friend_name_text_view);
            mLocationTimeTextView = itemView.findViewById(R.id.item_map_friend_location_time_text_view);
            mBatteryValueTextView = itemView.findViewById(R.id.item_map_friend_battery_value_text_view);
        }

        public void bind(Device2 device) {
            mDevice = device;
            // Glide loads the device photo with the profile icon as placeholder; into replaces any
            // earlier request on the same view when the holder is recycled.
            GlideImageHelper.applyPlaceholder(R.drawable.ic_profile, Glide.with(itemView.getContext()).asDrawable())
                    .load(device.photoUrl).into(mPhotoImageView);
            mNameTextView.setText(device.name);
            mLocationTimeTextView.setText(device.getLastTimeText());
            // The battery value is shown with a percent sign, e.g. 80 gives "80%".
            mBatteryValueTextView.setText(device.battery + "%");
            // The click listener is set again at each bind and passes the holder, whose current
            // mDevice goes to showDevice.
            itemView.setOnClickListener(v -> onItemClick(this, v));
        }

        public static void onItemClick(DeviceViewHolder holder, View view) {
            holder.adapter().mActionsListener.showDevice(holder.mDevice);
        }

        private DeviceAdapter adapter() {
            return DeviceAdapter.this;
        }
    }
}
