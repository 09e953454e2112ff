/*
 * Holds an isOpen and an isForce flag for one validation entry; both are false unless the JSON
 * sets them.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidateItem implements Serializable {
    @SerializedName("isOpen")
    public boolean isOpen;
    @SerializedName("isForce")
    public boolean isForce;

    @Override
    public String toString() {
        return "ValidateItem{" +
                "isOpen=" + isOpen +
                ", isForce=" + isForce +
                '}';
    }
}
