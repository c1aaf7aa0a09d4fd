package com.bririren.christianpocketguide;
import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void loads() {
    assertEquals("Christian Pocket Guide", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    androidx.core.content.ContextCompat.checkSelfPermission(RuntimeEnvironment.getApplication(), "android.permission.CAMERA");
  }
}
