/*
 * Checks parts of the remote layer one at a time: request signing with body encryption, the choice
 * of server URL, query signing, reply parsing, and whether reply beans survive a Parcel and Java
 * serialization. Only the URL test changes global state, the sdk.server_url property, and it puts
 * that back in finally.
 */
package com.cf.cfadsdk.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.cf.cfadsdk.bean.CfCashOutRecord;
import com.cf.cfadsdk.remote.a.Cipher;
import com.cf.cfadsdk.remote.a.CipherFactory;
import com.cf.cfadsdk.remote.a.RequestSigner;
import com.cf.cfadsdk.remote.a.SecretConfig;
import com.cf.cfadsdk.remote.a.c.Codec;
import com.cf.cfadsdk.remote.bean.InitDao;
import com.cf.cfadsdk.remote.retrofit.RetrofitProvider;
import com.cf.cfadsdk.remote.retrofit.bean.ApiResponse;
import com.cf.cfadsdk.remote.retrofit.params.ParamSigner;
import com.cf.cfadsdk.utils.des.DESUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.annotation.Annotation;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
public class RemoteLayerTest {

    @Test
    public void aBodyEncryptedUnderTheRequestSignatureDecryptsUnderTheSameSignature() throws Exception {
        // A fresh nonce each run; the signature must still be the same for identical inputs.
        String nonce = Codec.generateCode();
        String device = SecretConfig.getInstance().getKeyName();
        // A fixed timestamp keeps the inputs of the two signers identical.
        long ts = 1700000012399L;
        String sign = new RequestSigner(nonce, ts, "app-key", device).sign();
        assertEquals(sign, new RequestSigner(nonce, ts, "app-key", device).sign());
        // Signing with a token gives a different signature from the plain one.
        assertNotEquals(sign, new RequestSigner(nonce, ts, "app-key", device, "token").signWithToken());

        Cipher aes = CipherFactory.getInstance().getCipher(CipherFactory.AES_BASE64);
        // The key joins the same nonce, timestamp, device name and app key that went into the
        // signature.
        aes.setKey(nonce + ts + device + "app-key");
        String body = "appid=1001&op=rewardOrder&role_name=%E8%A7%92&sign=0f";
        // The signature is the second argument to both encrypt and decrypt, and the round trip is
        // checked with that same value.
        String sealed = aes.encrypt(body, sign);
        assertNotEquals(body, sealed);
        assertEquals(body, aes.decrypt(sealed, sign));
    }

    @Test
    public void urlsComeFromTheSettingUnlessTheSystemPropertyIsSet() {
        // clearProperty returns the earlier value, kept so that finally can restore it, or clear
        // it again if there was none.
        String saved = System.clearProperty("sdk.server_url");
        try {
            ApiManager.getInstance().init(RuntimeEnvironment.getApplication());
            // With the property cleared, URL 1 comes from the app's setting and ends in the public
            // path.
            assertEquals("http://localhost:8090/cfad/public", ApiManager.getInstance().getUrl(1));
            System.setProperty("sdk.server_url", "http://localhost:9/");
            // The property is set after init and still changes the result, so getUrl reads it at
            // call time; 3 selects the user path.
            assertEquals("http://localhost:9/cfad/user", ApiManager.getInstance().getUrl(3));
        } finally {
            if (saved == null) {
                System.clearProperty("sdk.server_url");
            } else {
                System.setProperty("sdk.server_url", saved);
            }
        }
    }

    @Test
    public void queriesAreSignedWithTheDigestOfTheirValuesAndTheAppSecret() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", "1001");
        params.put("op", "init");
        String signed = ParamSigner.buildSignedQuery(params, "app-secret");
        // buildQuery with a secret id yields the same string as buildSignedQuery.
        assertEquals(signed, ParamSigner.buildQuery(params, "app-secret", "secret-id"));
        // encryptParams must equal DESUtils.encode applied to that signed query with the same
        // secret id, "93" and secret.
        assertEquals(DESUtils.encode(signed, "secret-id", "93", "app-secret"),
                ParamSigner.encryptParams(params, "secret-id", "93", "app-secret"));
    }

    @Test
    public void aReplyOfAnotherShapeIsAParseErrorNotAnEmptyBody() throws Exception {
        Converter<ResponseBody, ?> converter = RetrofitProvider.getInstance()
                .getRetrofit(RetrofitProvider.TYPE_DEFAULT).responseBodyConverter(ApiResponse.class, new Annotation[0]);
        // A JSON array where an object is expected makes the converter throw JsonSyntaxException
        // instead of returning an empty ApiResponse.
        assertThrows(JsonSyntaxException.class, () -> converter.convert(ResponseBody.create(null, "[\"busy\"]")));
    }

    @Test
    public void aCashOutRecordCrossesAParcelAndTheInitReplyAStream() throws Exception {
        Gson gson = new Gson();
        // Gson fills the record's list from the billno and amount fields.
        CfCashOutRecord record = gson.fromJson("{\"total\":1,\"list\":[{\"billno\":\"b1\",\"amount\":\"0.30\"}]}", CfCashOutRecord.class);
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        // Rewinds so that reading starts at what was written first.
        parcel.setDataPosition(0);
        assertEquals("0.30", CfCashOutRecord.CREATOR.createFromParcel(parcel).list.get(0).amount);
        parcel.recycle();

        // content is read back with getAsString below, so it is held as a JSON element.
        InitDao init = gson.fromJson("{\"customer\":{\"is_open\":\"1\",\"contact_info\":{\"way\":\"2\",\"content\":{\"url\":\"u\"}}}}", InitDao.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(init);
        InitDao read = (InitDao) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The nested content survives Java serialization along with the fields around it.
        assertEquals("u", read.customer.contactInfo.content.get("url").getAsString());
        assertEquals("2", read.customer.contactInfo.way);
    }
}
