/*
 * Sends place requests to the backend API. Each call builds a fresh MutableLiveData, wires
 * success, loading and error listeners to a CallHandler, starts the request and returns the
 * LiveData before any result arrives. The last two methods only delegate to the numbered ones.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.preferences.SavedData;

import places.Place2;
import repository.ApiRepository;

import java.util.List;

public final class PlaceRepository
  extends ApiRepository
{
  public static PlaceRepository instance;
  
  public PlaceRepository(String sign)
  {
    super(sign);
  }
  
  public final MutableLiveData addUserToPlace2(String userId, String placeId)
  {
    MutableLiveData<Result> liveData = new MutableLiveData<>();
    // The signature is built from userId, the user being added, while the saved profile id is sent
    // unsigned.
    new CallHandler().addOnSuccessListener(new SuccessResultForwarder(liveData, 2))
        .addOnLoadingListener(new LoadingResultForwarder(liveData, 2))
        .addOnErrorListener(new ResponseForwarder(liveData, 2))
        .callApi(((Api) api).addUserToPlace(SavedData.getProfileId(), userId, sign(userId), placeId));
    return liveData;
  }
  
  public final MutableLiveData getPlaces2()
  {
    MutableLiveData<Result<List<Place2>>> liveData = new MutableLiveData<>();
    // Here the signature is of the saved profile id, the same id sent as the first argument.
    new CallHandler().addOnSuccessListener(new PlaceListCallback(liveData, 2))
        .addOnLoadingListener(new ProfileCallback(liveData, 2))
        .addOnErrorListener(new LoadingErrorCallback(liveData, 2))
        .callApi(((Api) api).getPlaces(SavedData.getProfileId(), sign(SavedData.getProfileId())));
    return liveData;
  }
  
  public final MutableLiveData addUserToPlace(String userId, String placeId) { return addUserToPlace2(userId, placeId); }
  
  public final MutableLiveData getPlaces() { return getPlaces2(); }
}
