package com.cf.cfadsdk.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.cf.cfadsdk.remote.a.Cipher2;
import com.cf.cfadsdk.remote.a.CipherFactory;
import com.cf.cfadsdk.remote.a.RequestSigner;
import com.cf.cfadsdk.remote.a.SecretConfig;
import com.cf.cfadsdk.remote.a.c.Codec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteLayerTest {

    @Test
    public void aBodyEncryptedUnderTheRequestSignatureDecryptsUnderTheSameSignature() throws Exception {
        String nonce = Codec.generateCode();
        String device = SecretConfig.getInstance().getKeyName();
        long ts = 1700000012399L;
        String sign = new RequestSigner(nonce, ts, "app-key", device).sign();
        assertEquals(sign, new RequestSigner(nonce, ts, "app-key", device).sign());
        assertNotEquals(sign, new RequestSigner(nonce, ts, "app-key", device, "token").signWithToken());

        Cipher2 aes = CipherFactory.getInstance().getCipher(CipherFactory.AES_BASE64);
        aes.setKey(nonce + ts + device + "app-key");
        String body = "appid=1001&op=rewardOrder&role_name=%E8%A7%92&sign=0f";
        String sealed = aes.encrypt(body, sign);
        assertNotEquals(body, sealed);
        assertEquals(body, aes.decrypt(sealed, sign));
    }

    @Test
    public void urlsComeFromTheSettingUnlessTheSystemPropertyIsSet() {
        String saved = System.clearProperty("sdk.server_url");
        try {
            ApiManager.getInstance().init(RuntimeEnvironment.getApplication());
            assertEquals("http://localhost:8090/cfad/public", ApiManager.getInstance().getUrl(1));
            System.setProperty("sdk.server_url", "http://localhost:9/");
            assertEquals("http://localhost:9/cfad/user", ApiManager.getInstance().getUrl(3));
        } finally {
            if (saved == null) {
                System.clearProperty("sdk.server_url");
            } else {
                System.setProperty("sdk.server_url", saved);
            }
        }
    }
}
