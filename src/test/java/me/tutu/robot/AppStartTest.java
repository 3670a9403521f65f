package me.tutu.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.tutu.robot.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromTheManifestWithMainActivityAsLauncher() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        Intent launch = App.getInstance().getPackageManager().getLaunchIntentForPackage("me.tutu.robot");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    }
}
