/*
 * Holds an is_open flag kept as text and a nested contact entry. ContactInfo stays
 * Java-serializable although its content is a Gson JsonObject: it writes content as JSON text
 * after the default fields and parses it back on read.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

public class CustomerConfig implements Serializable {
    @SerializedName("is_open")
    public String open;
    @SerializedName("contact_info")
    public ContactInfo contactInfo;

    public static class ContactInfo implements Serializable {
        /**
         * A JsonObject is not Serializable, so content is written to a stream as its JSON text.
         */
        private static final ObjectStreamField[] serialPersistentFields = {new ObjectStreamField("way", String.class)};
        @SerializedName("way")
        public String way;
        @SerializedName("content")
        public JsonObject content;

        /**
         * defaultWriteObject writes only way, as serialPersistentFields lists; content then
         * follows as one string object, or null.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.defaultWriteObject();
            out.writeObject(content == null ? null : content.toString());
        }

        /**
         * Must read in the order writeObject wrote; stored text {"a":1} is parsed back into a
         * one-member JsonObject.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            String json = (String) in.readObject();
            content = json == null ? null : JsonParser.parseString(json).getAsJsonObject();
        }
    }
}
