/*
 * Holds twelve descriptors of a client device as a value behind the AndroidClientInfo getters: an
 * Integer SDK version plus eleven strings, from model to application build. Every getter returns
 * its field unchanged. equals accepts any AndroidClientInfo and compares the twelve values one by
 * one through the other object's getters, treating nulls as matching nulls. hashCode folds the
 * same fields in the same order, so objects that are equal also hash alike.
 */
package ixrotro;

import androidx.annotation.Nullable;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;

/**
 * Every field is final and set once in the constructor. No argument is null-checked, so any field
 * may hold null, which is why each getter is marked Nullable.
 */
public final class AndroidClientInfoValue extends AndroidClientInfo {
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Stores the twelve values exactly as given, in getter order. A null here later compares equal
     * only to a null in the same slot of the other object.
     */
    public AndroidClientInfoValue(Integer sdkVersion, String model,
                                  String hardware, String device, String product,
                                  String osBuild, String manufacturer,
                                  String fingerprint, String locale,
                                  String country, String mccMnc,
                                  String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    @Nullable
    public Integer getSdkVersion() {
        return this.sdkVersion;
    }

    @Override
    @Nullable
    public String getModel() {
        return this.model;
    }

    @Override
    @Nullable
    public String getHardware() {
        return this.hardware;
    }

    @Override
    @Nullable
    public String getDevice() {
        return this.device;
    }

    @Override
    @Nullable
    public String getProduct() {
        return this.product;
    }

    @Override
    @Nullable
    public String getOsBuild() {
        return this.osBuild;
    }

    @Override
    @Nullable
    public String getManufacturer() {
        return this.manufacturer;
    }

    @Override
    @Nullable
    public String getFingerprint() {
        return this.fingerprint;
    }

    @Override
    @Nullable
    public String getLocale() {
        return this.locale;
    }

    @Override
    @Nullable
    public String getCountry() {
        return this.country;
    }

    @Override
    @Nullable
    public String getMccMnc() {
        return this.mccMnc;
    }

    @Override
    @Nullable
    public String getApplicationBuild() {
        return this.applicationBuild;
    }

    /**
     * Reads the other side only through AndroidClientInfo getters, so a different implementation
     * that holds the same twelve values compares equal to this one.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof AndroidClientInfo)) {
            return false;
        } else {
            AndroidClientInfo other = (AndroidClientInfo) o;
            // Each field follows one pattern. Null on this side matches only null on the other
            // side; otherwise this side's equals decides. The first mismatch returns false at
            // once, so later fields are not read.
            if (this.sdkVersion == null) {
                if (other.getSdkVersion() != null) {
                    return false;
                }
            } else if (!this.sdkVersion.equals(other.getSdkVersion())) {
                return false;
            }

            if (this.model == null) {
                if (other.getModel() != null) {
                    return false;
                }
            } else if (!this.model.equals(other.getModel())) {
                return false;
            }

            if (this.hardware == null) {
                if (other.getHardware() != null) {
                    return false;
                }
            } else if (!this.hardware.equals(other.getHardware())) {
                return false;
            }

            if (this.device == null) {
                if (other.getDevice() != null) {
                    return false;
                }
            } else if (!this.device.equals(other.getDevice())) {
                return false;
            }

            if (this.product == null) {
                if (other.getProduct() != null) {
                    return false;
                }
            } else if (!this.product.equals(other.getProduct())) {
                return false;
            }

            if (this.osBuild == null) {
                if (other.getOsBuild() != null) {
                    return false;
                }
            } else if (!this.osBuild.equals(other.getOsBuild())) {
                return false;
            }

            if (this.manufacturer == null) {
                if (other.getManufacturer() != null) {
                    return false;
                }
            } else if (!this.manufacturer.equals(other.getManufacturer())) {
                return false;
            }

            if (this.fingerprint == null) {
                if (other.getFingerprint() != null) {
                    return false;
                }
            } else if (!this.fingerprint.equals(other.getFingerprint())) {
                return false;
            }

            if (this.locale == null) {
                if (other.getLocale() != null) {
                    return false;
                }
            } else if (!this.locale.equals(other.getLocale())) {
                return false;
            }

            if (this.country == null) {
                if (other.getCountry() != null) {
                    return false;
                }
            } else if (!this.country.equals(other.getCountry())) {
                return false;
            }

            if (this.mccMnc == null) {
                if (other.getMccMnc() != null) {
                    return false;
                }
            } else if (!this.mccMnc.equals(other.getMccMnc())) {
                return false;
            }

            // The last field's comparison is returned directly rather than falling through to a
            // final true.
            if (this.applicationBuild == null) {
                return other.getApplicationBuild() == null;
            } else {
                return this.applicationBuild.equals(other.getApplicationBuild());
            }
        }
    }

    /**
     * Uses a multiply-XOR fold. The running hash is multiplied by 1000003 and then XORed with the
     * field's hash, with null contributing 0, so the result agrees with equals treating two nulls
     * as equal. Int multiplication wraps by Java rules. For example, if sdkVersion and model are
     * both null, h goes 1 → 1000003 → 1000003 × 1000003, which wraps to -721379959.
     */
    @Override
    public int hashCode() {
        int h = 1;
        // mh is the running hash already scaled by 1000003, before the next field's hash is XORed
        // in. The mh, fieldHash, h triple then repeats once per field, in the same order equals
        // uses.
        int mh = h * 1000003;
        int fieldHash = this.sdkVersion == null ? 0 : this.sdkVersion.hashCode();
        h = mh ^ fieldHash;
        mh = h * 1000003;
        fieldHash = this.model == null ? 0 : this.model.hashCode();
        h = mh ^ fieldHash;
        mh = h * 1000003;
        fieldHash = this.hardware == null ? 0 : this.hardware.hashCode();
        h = mh ^ fieldHash;
        mh = h * 1000003;
        fieldHash = this.device == null ? 0 : this.device.hashCode();
        h = mh ^ fieldHash;
        mh = h * 1000003;
        fieldHash = this.product == null ? 0 : this.product.hashCode();
        h = mh ^ fieldHash;
        mh = h * 1000003;
        fieldHash = this.osBuild == null ? 0 : this.osBuild.hashCode();
        h = mh ^ fieldHash;
        mh = h * 1000003;
        fieldHash = this.manufacturer == null ? 0 : this.manufacturer.hashCode();
        h = mh ^ fieldHash;
        mh = h * 1000003;
        fieldHash = this.fingerprint == null ? 0 : this.fingerprint.hashCode();
        h = mh ^ fieldHash;
        mh = h * 1000003;
        fieldHash = this.locale == null ? 0 : this.locale.hashCode();
        h = mh ^ fieldHash;
        mh = h * 1000003;
        fieldHash = this.country == null ? 0 : this.country.hashCode();
        h = mh ^ fieldHash;
        mh = h * 1000003;
        fieldHash = this.mccMnc == null ? 0 : this.mccMnc.hashCode();
        h = mh ^ fieldHash;
        mh = h * 1000003;
        fieldHash = this.applicationBuild == null ? 0 : this.applicationBuild.hashCode();
        h = mh ^ fieldHash;
        return h;
    }

    /**
     * Labels the output with the parent name AndroidClientInfo rather than this class's name. Null
     * fields print as the text null through string concatenation.
     */
    @Override
    public String toString() {
        return "AndroidClientInfo{sdkVersion=" + this.sdkVersion +
                ", model=" + this.model + ", hardware=" + this.hardware +
                ", device=" + this.device + ", product=" + this.product +
                ", osBuild=" + this.osBuild + ", manufacturer=" +
                this.manufacturer + ", fingerprint=" + this.fingerprint +
                ", locale=" + this.locale + ", country=" + this.country +
                ", mccMnc=" + this.mccMnc + ", applicationBuild=" +
                this.applicationBuild + "}";
    }
}
