/*
 * Screen that shows the user's own invite QR code and lets them scan someone else's code to add
 * that person. On view creation it asks the ViewModel for a new invite code and draws the invite
 * URL into a 512×512 QR bitmap. The scan button launches the ZXing-based scanner through an
 * activity-result launcher registered when the fragment is constructed. Scanned text is trimmed to
 * the code and passed to addInviter, and every outcome is shown as a top alert. Bottom navigation
 * actions route to the contacts, map and profile screens.
 */
package find.my.cellphone.presentation.ui.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.bottom_navigation.BottomNavAction;
import find.my.cellphone.presentation.views.bottom_navigation.BottomNavFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import java.util.Arrays;
import java.util.HashMap;

import app.callbacks2.Result;

import model.User;

@BottomNavFragment(layoutResId = R.layout.view_bottom_nav_qrcode_scene)
public class QRCodeFragment extends BaseFragment {

    public static final String TAG = QRCodeFragment.class.getName();

    private View mView;
    private ImageView mQRCodeImageView;
    private Button mScanButton;

    private QRCodeViewModel mViewModel;

    // Нужно для обработки результатов сканирования
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(
            new ScanContract(),
            this::onScanResultReceived);

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Получаем layout и инициализируем интерфейс
        mView = inflater.inflate(R.layout.fragment_qrcode, container, false);
        initViews();

        // Создаем ViewModel
        mViewModel = new ViewModelProvider(this).get(QRCodeViewModel.class);
        mViewModel.generateInviteCode().observe(getViewLifecycleOwner(), this::onGenerateInviteCode);

        // Возвращаем view
        return mView;
    }


    // ------------------------------------------------------------------------------------
    // Инициализация интерфейса
    // ------------------------------------------------------------------------------------

    private void initViews() {
        mQRCodeImageView = mView.findViewById(R.id.fragment_qrcode_image_view);
        mScanButton = mView.findViewById(R.id.fragment_qrcode_scan_button);
        mScanButton.setOnClickListener(this::openScanner);
    }


    // ------------------------------------------------------------------------------------
    // Обработчики событий
    // ------------------------------------------------------------------------------------

    private void onGenerateInviteCode(Result<String> result) {
        switch (result.kind) {
            // успешно
            case 2:
                // The code from the server result is inserted into the invite_url format string,
                // and that full string is what the QR code encodes.
                String inviteUrl = getString(R.string.invite_url, result.data);
                int size = 512;
                // A blank bitmap of the same size is the fallback: if encoding throws, the
                // exception is only logged and this empty image is shown.
                Bitmap qrcodeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                try {
                    var hints = new HashMap<EncodeHintType, Object>();
                    // Level H is the highest QR error-correction level, so the code stays readable
                    // with part of it damaged or covered.
                    hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                    qrcodeBitmap = new com.journeyapps.barcodescanner.BarcodeEncoder().encodeBitmap(inviteUrl, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);
                } catch (Exception e) {
                    Log.d("LOG78", "generateInviteQRCode ERROR: " + e.getLocalizedMessage());
                }
                mQRCodeImageView.setImageBitmap(qrcodeBitmap);
                break;
            // ошибка
            case 4:
                TopAlert.showError(getActivity(), getString(R.string.fragment_qrcode_generate_invite_code_error, result.errorMessage));
                break;
        }
    }

    /**
     * On success the added user's name goes into the alert text.
     */
    private void showAddInviterResult(Result<User> result) {
        switch (result.kind) {
            // успешно
            case 2:
                TopAlert.showSuccess(getActivity(), getString(R.string.fragment_qrcode_scan_invite_code_success, result.data.getName()));
                break;
            // ошибка
            case 4:
                TopAlert.showError(getActivity(), getString(R.string.fragment_qrcode_scan_invite_code_error, result.errorMessage));
                break;
        }
    }


    // ------------------------------------------------------------------------------------
    // Методы для работы с ViewModel
    // ------------------------------------------------------------------------------------

    private void onScanResultReceived(ScanIntentResult result) {
        // getContents returns null when the scan is cancelled, and that case is only logged.
        String inviteCode = result.getContents();
        if (inviteCode == null) {
            Log.d("SCAN66", "null");
        } else {
            // Keeps only the text after the last "/i/". For example, "a/i/b/i/ab12cd34" gives
            // "ab12cd34"; text without "/i/" is passed as it is.
            if (inviteCode.contains("/i/")) inviteCode = inviteCode.substring(inviteCode.lastIndexOf("/i/") + 3);
            // Each scan starts a new request and a new observer.
            mViewModel.addInviter(inviteCode).observe(getViewLifecycleOwner(), this::showAddInviterResult);
        }
    }


    // ------------------------------------------------------------------------------------
    // Обработчики нажатий
    // ------------------------------------------------------------------------------------

    @BottomNavAction(elementId = R.id.view_bottom_nav_menu_item_contacts_id)
    public void onContactsClick() {
        getNavigation().navigate(R.id.action_fragment_qrcode_to_fragment_contacts, null, null);
    }

    @BottomNavAction(elementId = R.id.view_bottom_nav_menu_item_map_id)
    public void onMapClick() {
        getNavigation().navigate(R.id.action_fragment_qrcode_to_fragment_map, null, null);
    }

    @BottomNavAction(elementId = R.id.view_bottom_nav_menu_item_profile_id)
    public void onProfileClick() {
        getNavigation().navigate(R.id.action_fragment_qrcode_to_fragment_profile, null, null);
    }

    /**
     * The scanner is limited to QR codes, shows the screen subtitle as its prompt, has its beep
     * turned off and returns the barcode image.
     */
    private void openScanner(@Nullable View unused) {
        ScanOptions options = new ScanOptions();
        options.setDesiredBarcodeFormats(Arrays.asList("QR_CODE"));
        String scanPrompt = getString(R.string.fragment_qrcode_subtitle);
        if (scanPrompt != null) options.addExtra("PROMPT_MESSAGE", scanPrompt);
        options.addExtra("BEEP_ENABLED", false);
        options.addExtra("BARCODE_IMAGE_ENABLED", true);
        barcodeLauncher.launch(options);
    }

    /**
     * Static bridge that leaves this screen through the same navigation pop used elsewhere.
     */
    public static void onBackClick(QRCodeFragment fragment, android.view.View view) {
        fragment.getNavigation().popBackStack();
    }
}
