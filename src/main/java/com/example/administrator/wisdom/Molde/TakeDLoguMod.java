/*
 * Carries four strings, status, url, version and describe, and can move between Android components
 * as a Parcelable. writeToParcel writes them in that fixed order. Both the Parcel constructor used
 * by CREATOR and readFromParcel read them back in the same order, so all three must change
 * together. getDescribe substitutes a default text when describe is null or empty.
 */
package com.example.administrator.wisdom.Molde;

import android.os.Parcel;
import android.os.Parcelable;

public class TakeDLoguMod implements Parcelable {

    public String status;
    public String url;
    public String version;
    public String describe;

    @Override
    public String toString() {
        return "TakeDLoguMod{" +
                "status='" + status + '\'' +
                ", url='" + url + '\'' +
                ", version='" + version + '\'' +
                ", describe='" + describe + '\'' +
                '}';
    }
    public TakeDLoguMod() {}
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
    public String getDescribe() {
        // Sets the field itself, not only the result, so a later toString or writeToParcel carries
        // the default too. Before any call, a null describe is written as null.
        if (describe == null || describe.isEmpty()) {
            describe = "优化界面";
        }
        return describe;
    }
    public void setDescribe(String describe) {
        this.describe = describe;
    }


    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor and in readFromParcel.
        // Swapping two lines here would swap those values on the reading side.
        dest.writeString(this.status);
        dest.writeString(this.url);
        dest.writeString(this.version);
        dest.writeString(this.describe);
    }
    public void readFromParcel(Parcel source) {
        this.status = source.readString();
        this.url = source.readString();
        this.version = source.readString();
        this.describe = source.readString();
    }
    public static final Creator<TakeDLoguMod> CREATOR = new Creator<TakeDLoguMod>() {
        @Override
        public TakeDLoguMod createFromParcel(Parcel source) {
            return new TakeDLoguMod(source);
        }

        @Override
        public TakeDLoguMod[] newArray(int size) {
            return new TakeDLoguMod[size];
        }
    };
    protected TakeDLoguMod(Parcel in) {
        this.status = in.readString();
        this.url = in.readString();
        this.version = in.readString();
        this.describe = in.readString();
    }
}
