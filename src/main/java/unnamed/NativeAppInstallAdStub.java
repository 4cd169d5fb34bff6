package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdk;

import java.util.List;

/**
 * Binder stub that maps each incoming transaction code to one abstract method of the interface.
 */
public abstract class NativeAppInstallAdStub extends TransactionBinder implements NativeAppInstallAd {
    public NativeAppInstallAdStub() {
        // This descriptor must match the one the calling side uses for this interface.
        super("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes 2 to 19 form the wire contract, so renumbering a case breaks existing callers.
        switch (i) {
            case 2:
                ObjectHandle primaryObject = getPrimaryObject();
                // In every case the status is written before any returned value, because the
                // reader expects that order.
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, primaryObject);
                return true;
            case 3:
                String firstText = getFirstText();
                parcel2.writeNoException();
                parcel2.writeString(firstText);
                return true;
            case 4:
                List itemList = getItemList();
                parcel2.writeNoException();
                parcel2.writeList(itemList);
                return true;
            case 5:
                String secondText = getSecondText();
                parcel2.writeNoException();
                parcel2.writeString(secondText);
                return true;
            case 6:
                NativeImage image = getImage();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, image);
                return true;
            case 7:
                String thirdText = getThirdText();
                parcel2.writeNoException();
                parcel2.writeString(thirdText);
                return true;
            case 8:
                double numericValue = getNumericValue();
                parcel2.writeNoException();
                parcel2.writeDouble(numericValue);
                return true;
            case 9:
                String fourthText = getFourthText();
                parcel2.writeNoException();
                parcel2.writeString(fourthText);
                return true;
            case 10:
                String fifthText = getFifthText();
                parcel2.writeNoException();
                parcel2.writeString(fifthText);
                return true;
            case 11:
                Bundle extras = getExtras();
                parcel2.writeNoException();
                ParcelHelper.writeParcelable(parcel2, extras);
                return true;
            case 12:
                // Release sends back only the status, with no payload.
                release();
                parcel2.writeNoException();
                return true;
            case 13:
                zzdk clientController = getClientController();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, clientController);
                return true;
            case 14:
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                // The request is checked with ensureFullyRead before the bundle is acted on, so
                // nothing runs on a rejected request.
                ParcelHelper.ensureFullyRead(parcel);
                applyBundle(bundle);
                parcel2.writeNoException();
                return true;
            case 15:
                Bundle bundle2 = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                // The boolean result follows the status in the reply.
                boolean result = checkBundle(bundle2);
                parcel2.writeNoException();
                ParcelHelper.writeBoolean(parcel2, result);
                return true;
            case 16:
                Bundle bundle3 = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                reportBundle(bundle3);
                parcel2.writeNoException();
                return true;
            case 17:
                NativeAssetInfo assetInfo = getAssetInfo();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, assetInfo);
                return true;
            case 18:
                ObjectHandle secondaryObject = getSecondaryObject();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, secondaryObject);
                return true;
            case 19:
                String sixthText = getSixthText();
                parcel2.writeNoException();
                parcel2.writeString(sixthText);
                return true;
            // Any other code, including 1, returns false and writes nothing to the reply.
            default:
                return false;
        }
    }
}
