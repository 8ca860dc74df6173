/*
 * Provides the contacts screen's server calls, each returning a MutableLiveData that callers
 * observe for Result updates. Most methods pass straight through to a repository taken from
 * SignalAdapter.getInstance(). getContacts and removeFriend build their own request with the saved
 * profile id and a token made by the repository, then send it through CallHandler with success and
 * error listeners bound to the returned LiveData. getContacts can also read the device address
 * book and upload each entry that has at least one phone number or email.
 */
package find.my.cellphone.presentation.ui.contacts;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.models.Contact;
import find.my.cellphone.data.api.requests.AddRemoveFriendRequest;
import find.my.cellphone.data.api.requests.GetContactsRequest;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.App;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import results.ContactsErrorListener;
import results.ContactsSuccessListener;
import results.FriendErrorListener;
import results.FriendSuccessListener;
import app.callbacks2.Result;

import repository.ApiRepository;

import app.media.SignalAdapter;

import model.User;

import utils.ClientInfo;

public class ContactsViewModel extends BaseViewModel {

   public ContactsViewModel(@NonNull Application application) {
      super(application);
   }

   /**
    * Sends the request through the friend repository and returns that repository's LiveData as is.
    */
   public MutableLiveData<Result> addFriend(User userDetails) {
      ApiRepository repository = SignalAdapter.getInstance().getFriendRepository();
      return repository.addFriend(userDetails);
   }

   /**
    * When areContactsRequested is false, the request carries an empty contact list. When it is
    * true, the address book is read first on the calling thread, which needs the contacts read
    * permission.
    */
   public MutableLiveData<Result<List<User>>> getContacts(boolean areContactsRequested) {
      ApiRepository repository = SignalAdapter.getInstance().getFriendRepository();

      MutableLiveData<Result<List<User>>> liveData = new MutableLiveData<>();

      ArrayList<Contact> importedContactList = new ArrayList<>();
      if (areContactsRequested) {
         importedContactList = new ArrayList<>();

         // PHONE CONTACTS
         ContentResolver contentResolver =
               App.instance.getContentResolver();
         // Queries every column of every contact; the loop reads only the id, the display name and
         // the phone flag from it.
         Cursor cursor =
               contentResolver.query(
                     ContactsContract.Contacts.CONTENT_URI,
                     null,
                     null,
                     null,
                     null
               );

         // A null cursor or zero rows skips the import, so an empty list is sent.
         if (cursor != null) {
            if (cursor.getCount() > 0) {
               while (cursor.moveToNext()) {
                  ArrayList<String> phones = new ArrayList<>();
                  ArrayList<String> emails = new ArrayList<>();

                  @SuppressLint("Range")
                  long contactId =
                        cursor.getLong(
                              cursor.getColumnIndex(
                                    BaseColumns._ID
                              )
                        );
                  // The photo URI is built from the contact URI without checking that a photo
                  // exists.
                  Uri contactUri =
                        ContentUris.withAppendedId(
                              ContactsContract.Contacts.CONTENT_URI,
                              contactId
                        );
                  Uri photoUri =
                        Uri.withAppendedPath(
                              contactUri,
                              ContactsContract.Contacts.Photo.CONTENT_DIRECTORY
                        );
                  @SuppressLint("Range")
                  String name =
                        cursor.getString(
                              cursor.getColumnIndex(
                                    ContactsContract.Contacts.DISPLAY_NAME
                              )
                        );
                  System.out.println("name : " + name + ", ID : " + contactId);

                  // get the phone number
                  @SuppressLint("Range")
                  String hasPhone =
                        cursor.getString(
                              cursor.getColumnIndex(
                                    ContactsContract.Contacts.HAS_PHONE_NUMBER
                              )
                        );
                  // HAS_PHONE_NUMBER is stored as text and so is parsed here; a null value would
                  // make parseInt throw NumberFormatException.
                  if (Integer.parseInt(hasPhone) > 0) {
                     // Selects only this contact's phone rows by binding its id to the ?
                     // placeholder.
                     Cursor phoneCursor =
                           contentResolver.query(
                                 ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                 null,
                                 ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                 new String[]{
                                       Long.toString(
                                             contactId
                                       )
                                 },
                                 null
                           );

                     if (phoneCursor != null) {
                        while (phoneCursor.moveToNext()) {
                           @SuppressLint("Range")
                           String phoneNumber =
                                 phoneCursor.getString(
                                       phoneCursor.getColumnIndex(
                                             ContactsContract.CommonDataKinds.Phone.NUMBER
                                       )
                                 );
                           // Numbers that fail ClientInfo.isValidPhoneNumber or contain * or # are
                           // skipped. Accepted numbers lose only spaces, plus signs and
                           // parentheses, so +1 (555) 010-0100 becomes 1555010-0100 with the dash
                           // kept.
                           if (ClientInfo.isValidPhoneNumber(phoneNumber) && !(phoneNumber.contains("*") || phoneNumber.contains("#"))) {
                              phoneNumber = phoneNumber.replaceAll(" ", "");
                              phoneNumber = phoneNumber.replaceAll("\\+", "");
                              phoneNumber = phoneNumber.replaceAll("\\(", "");
                              phoneNumber = phoneNumber.replaceAll("\\)", "");

                              phones.add(phoneNumber);
                           }
                        }

                        // Each per-contact cursor is closed once its rows are read, while the
                        // outer cursor stays open until every contact is done.
                        phoneCursor.close();
                     }

                  }

                  // get email and type
                  Cursor emailCursor =
                        contentResolver.query(
                              ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                              null,
                              ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                              new String[]{
                                    Long.toString(
                                          contactId
                                    )
                              },
                              null
                        );

                  // Emails are queried for every contact, with or without a phone number.
                  if (emailCursor != null) {
                     while (emailCursor.moveToNext()) {
                        @SuppressLint("Range")
                        String email =
                              emailCursor.getString(
                                    emailCursor.getColumnIndex(
                                          ContactsContract.CommonDataKinds.Email.DATA
                                    )
                              );

                        // The email type is read only for the log line below and is not sent.
                        @SuppressLint("Range")
                        String emailType =
                              emailCursor.getString(
                                    emailCursor.getColumnIndex(
                                          ContactsContract.CommonDataKinds.Email.DATA2
                                    )
                              );

                        // Only spaces are removed from emails; case is kept.
                        emails.add(email.replaceAll(" ", ""));

                        // println the email and type
                        System.out.println("Email " + email + " Email Type : " + emailType);
                     }

                     emailCursor.close();
                  }

                  // Contacts with neither an accepted phone number nor an email are left out of
                  // the upload.
                  if (!phones.isEmpty() || !emails.isEmpty()) {
                     importedContactList.add(new Contact(name, contactUri, photoUri, phones, emails));
                  }
               }
            }

            cursor.close();
         }
      }


      // The same LiveData goes to both listeners, so success and error results arrive on the one
      // object returned below.
      new CallHandler<>().addOnSuccessListener(new ContactsSuccessListener(liveData, 4)) // normal response
            .addOnErrorListener(new ContactsErrorListener(liveData, 4)) // error response
            .callApi(((Api) repository.api).getContacts(new GetContactsRequest(SavedData.getProfileId(), repository.createToken(SavedData.getProfileId()), importedContactList)));

      return liveData;
   }

   public MutableLiveData<Result<User>> getCurrentUser() {
      return SignalAdapter.getInstance().getUserRepository().getCurrentUser();
   }

   /**
    * The contacts screen also uses this to cancel an outgoing friend request.
    */
   public MutableLiveData<Result> removeFriend(User user) {
      ApiRepository repository = SignalAdapter.getInstance().getFriendRepository();

      MutableLiveData<Result> liveData = new MutableLiveData<>();

      // The friend key is sent only when the user has one; otherwise null is sent.
      new CallHandler<>().addOnSuccessListener(new FriendSuccessListener(liveData, 3)) // normal response
            .addOnErrorListener(new FriendErrorListener(liveData, 3)) // error response
            .callApi(((Api) repository.api).removeFriend(new AddRemoveFriendRequest(SavedData.getProfileId(), repository.createToken(SavedData.getProfileId()), user.id, user.hasFriendKey() ? user.friendKey : null)));

      return liveData;
   }

   /**
    * Location lookups go through the user repository, while invitations go through the friend
    * repository.
    */
   public MutableLiveData<Result<String>> getLocationByPhoneNumber(String code, String phone) {
      return SignalAdapter.getInstance().getUserRepository().getLocationByPhoneNumber(code, phone);
   }

   public MutableLiveData<Result<String>> getLocationByEmail(String id, String email) {
      return SignalAdapter.getInstance().getUserRepository().getLocationByEmail(id, email);
   }

   public MutableLiveData<Result<String>> inviteContactByPhoneNumber(String code, String phone) {
      ApiRepository repository = SignalAdapter.getInstance().getFriendRepository();
      return repository.inviteContactByPhoneNumber(code, phone);
   }

   /**
    * Delegates to the friend repository and returns its LiveData.
    */
   public MutableLiveData<Result<String>> inviteContactByEmail(String id, String link) {
      ApiRepository repository = SignalAdapter.getInstance().getFriendRepository();
      return repository.inviteContactByEmail(id, link);
   }

}
