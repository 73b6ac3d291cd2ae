package com.renvavel.slznz;

import android.app.Activity;

import com.renvavel.slznz.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Starts the app: the stand-in server in-process, MainActivity under Robolectric,
 * then prints the texts the home screen shows. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        System.out.println("stand-in server: " + TestSupport.server().baseUrl());
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor("the home requests", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.item_layout_menu_tv) != null;
            }
        });
        for (String text : TestSupport.texts(main.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
