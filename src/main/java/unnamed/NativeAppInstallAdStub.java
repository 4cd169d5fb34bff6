/*
 * Binder stub for the INativeAppInstallAd descriptor. dispatchTransaction maps each code from 2 to
 * 19 onto one abstract NativeAppInstallAd method that a subclass implements, then writes a
 * no-exception status followed by any result into the reply. Codes 14 to 16 first read a Bundle
 * argument from the data parcel before calling their method. Codes outside 2 to 19 return false,
 * reporting the transaction as unhandled.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdk;

import java.util.List;

public abstract class NativeAppInstallAdStub extends TransactionBinder implements NativeAppInstallAd {
    public NativeAppInstallAdStub() {
        // Descriptor string handed to the TransactionBinder base class.
        super("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 2:
                ObjectHandle primaryObject = getPrimaryObject();
                // In every case the status goes into the reply before the payload; the reading
                // side expects that order, so swapping the two would make it misread the reply.
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, primaryObject);
                return true;
            case 3:
                String headline = getHeadline();
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            case 4:
                List images = getImages();
                reply.writeNoException();
                // Parcel.writeList throws a RuntimeException if an element is of a type Parcel
                // cannot write.
                reply.writeList(images);
                return true;
            case 5:
                String body = getBody();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            case 6:
                NativeImage icon = getIcon();
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, icon);
                return true;
            case 7:
                String callToAction = getCallToAction();
                reply.writeNoException();
                reply.writeString(callToAction);
                return true;
            case 8:
                double starRating = getStarRating();
                reply.writeNoException();
                // The rating is written as a double, so the reading side must read it with
                // readDouble.
                reply.writeDouble(starRating);
                return true;
            case 9:
                String store = getStore();
                reply.writeNoException();
                reply.writeString(store);
                return true;
            case 10:
                String price = getPrice();
                reply.writeNoException();
                reply.writeString(price);
                return true;
            case 11:
                Bundle extras = getExtras();
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, extras);
                return true;
            case 12:
                // Destroy sends back only the status, with no payload.
                destroy();
                reply.writeNoException();
                return true;
            case 13:
                zzdk videoController = getVideoController();
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, videoController);
                return true;
            case 14:
                // For codes 14 to 16 the Bundle is read and ParcelHelper.ensureFullyRead is called
                // on the data before the ad method runs, so the method runs only after that call
                // returns.
                Bundle clickData = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.ensureFullyRead(data);
                performClick(clickData);
                reply.writeNoException();
                return true;
            case 15:
                Bundle impressionData = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.ensureFullyRead(data);
                boolean result = recordImpression(impressionData);
                reply.writeNoException();
                // The boolean from recordImpression is written after the status, making it the
                // only payload of this reply.
                ParcelHelper.writeBoolean(reply, result);
                return true;
            case 16:
                Bundle touchEventData = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.ensureFullyRead(data);
                reportTouchEvent(touchEventData);
                reply.writeNoException();
                return true;
            case 17:
                NativeAssetInfo assetInfo = getAssetInfo();
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, assetInfo);
                return true;
            case 18:
                ObjectHandle secondaryObject = getSecondaryObject();
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, secondaryObject);
                return true;
            case 19:
                String sixthText = getSixthText();
                reply.writeNoException();
                reply.writeString(sixthText);
                return true;
            default:
                // Returning false leaves an unknown code unanswered, without writing to the reply.
                return false;
        }
    }
}
