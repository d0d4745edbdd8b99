package ixrotro;

import androidx.annotation.Nullable;

import ixrotro.AndroidClientInfo;

/**
 * Holds twelve nullable device fields. equals, hashCode and toString each walk them in the same
 * order, so a new field must be added to all three.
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
     * No argument is checked, so any of the twelve may be null.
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
    public Integer l() {
        return this.sdkVersion;
    }

    @Override
    @Nullable
    public String i() {
        return this.model;
    }

    @Override
    @Nullable
    public String e() {
        return this.hardware;
    }

    @Override
    @Nullable
    public String c() {
        return this.device;
    }

    @Override
    @Nullable
    public String k() {
        return this.product;
    }

    @Override
    @Nullable
    public String j() {
        return this.osBuild;
    }

    @Override
    @Nullable
    public String g() {
        return this.manufacturer;
    }

    @Override
    @Nullable
    public String d() {
        return this.fingerprint;
    }

    @Override
    @Nullable
    public String f() {
        return this.locale;
    }

    @Override
    @Nullable
    public String b() {
        return this.country;
    }

    @Override
    @Nullable
    public String h() {
        return this.mccMnc;
    }

    @Override
    @Nullable
    public String a() {
        return this.applicationBuild;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof AndroidClientInfo)) {
            return false;
        } else {
            AndroidClientInfo other = (AndroidClientInfo) o;
            // For each field, null equals only null, otherwise that field's equals decides; the
            // first mismatch returns false.
            if (this.sdkVersion == null) {
                if (other.l() != null) {
                    return false;
                }
            } else if (!this.sdkVersion.equals(other.l())) {
                return false;
            }

            if (this.model == null) {
                if (other.i() != null) {
                    return false;
                }
            } else if (!this.model.equals(other.i())) {
                return false;
            }

            if (this.hardware == null) {
                if (other.e() != null) {
                    return false;
                }
            } else if (!this.hardware.equals(other.e())) {
                return false;
            }

            if (this.device == null) {
                if (other.c() != null) {
                    return false;
                }
            } else if (!this.device.equals(other.c())) {
                return false;
            }

            if (this.product == null) {
                if (other.k() != null) {
                    return false;
                }
            } else if (!this.product.equals(other.k())) {
                return false;
            }

            if (this.osBuild == null) {
                if (other.j() != null) {
                    return false;
                }
            } else if (!this.osBuild.equals(other.j())) {
                return false;
            }

            if (this.manufacturer == null) {
                if (other.g() != null) {
                    return false;
                }
            } else if (!this.manufacturer.equals(other.g())) {
                return false;
            }

            if (this.fingerprint == null) {
                if (other.d() != null) {
                    return false;
                }
            } else if (!this.fingerprint.equals(other.d())) {
                return false;
            }

            if (this.locale == null) {
                if (other.f() != null) {
                    return false;
                }
            } else if (!this.locale.equals(other.f())) {
                return false;
            }

            if (this.country == null) {
                if (other.b() != null) {
                    return false;
                }
            } else if (!this.country.equals(other.b())) {
                return false;
            }

            if (this.mccMnc == null) {
                if (other.h() != null) {
                    return false;
                }
            } else if (!this.mccMnc.equals(other.h())) {
                return false;
            }

            // The last field returns its comparison directly instead of falling through.
            if (this.applicationBuild == null) {
                return other.a() == null;
            } else {
                return this.applicationBuild.equals(other.a());
            }
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in the next field's hash, with null counting as
        // 0; int overflow wraps silently.
        int h = 1;
        int mh = h * 1000003;
        // Integer hashes to its own value, so sdkVersion 30 gives 1000003 ^ 30 = 1000029 after
        // this first step.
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

    @Override
    public String toString() {
        // The label reads AndroidClientInfo, not the class name, and null fields print as "null".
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
