/*
 * Checks the app's REST layer from the client side against the test server started once for the
 * class. One test waits for the application start-up to fill the static city list, and the others
 * call ApiService directly. One reads a city's areas and one sends a wrong login, which is
 * refused.
 */
package com.syleren.android.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.KuaiDianApplication_;
import com.syleren.android.client.TestServer;
import com.syleren.android.client.models.AreaBeanResponseDataEntity;
import com.syleren.android.client.util.ApiException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts, and its REST layer reaches the stand-in server through encryption, interceptor and Jackson. */
@RunWith(RobolectricTestRunner.class)
public class RestLayerTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void applicationStartsAndLoadsTheCityList() throws Exception {
        // The runner builds the application class named in the manifest, so the generated subclass
        // of the app's application is expected here.
        assertTrue(RuntimeEnvironment.getApplication() instanceof KuaiDianApplication_);
        // The city list is filled in the background after start-up, so the test polls it rather
        // than reading it at once.
        TestServer.waitFor(() -> !ClientApplication.cityList.isEmpty());
        assertEquals("北京市", ClientApplication.cityList.get(0).getCity());
    }

    @Test
    public void areasOfACityComeBackAsTheAppsModels() {
        ApiService api = BackgroundApiService.getInstance(RuntimeEnvironment.getApplication());
        // The city id goes out as an encrypted query value.
        boolean dongcheng = false;
        for (AreaBeanResponseDataEntity area : api.getArea(110100).getResponseData()) {
            // `|=` keeps the flag true once any area matches, so the order of the returned areas
            // does not matter.
            dongcheng |= "东城区".equals(area.getArea());
        }
        assertTrue(dongcheng);
    }

    @Test
    public void aRefusalComesBackAsApiExceptionWithTheServersCodeAndMessage() {
        ApiService api = BackgroundApiService.getInstance(RuntimeEnvironment.getApplication());
        try {
            api.loginWithCode("13800000000", "1", "wrong-password");
            fail("the server accepted a wrong password");
        } catch (RuntimeException e) {
            // The refusal arrives wrapped as the cause of a RuntimeException. If the cause is
            // anything other than ApiException, the cast throws and the test fails.
            ApiException refusal = (ApiException) e.getCause();
            assertEquals("403", refusal.getCode());
            assertEquals("验证码或密码错误", refusal.getMessage());
        }
    }
}
