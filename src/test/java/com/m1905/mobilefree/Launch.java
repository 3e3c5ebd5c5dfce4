package com.m1905.mobilefree;

import android.app.Activity;

import com.m1905.mobilefree.act.MainAct;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B -q test -Dtest=Launch): opens the launcher activity on the Robolectric
 * host with the server replacement running, runs the program to its main screen, prints what the screen shows and writes target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends ProgramTest {
    @Test
    public void start() throws Exception {
        Activity main = AppRunner.startTo(MainAct.class, 20000);
        if (main == null) {
            throw new AssertionError("the program did not reach its main screen");
        }
        AppRunner.idle(3000);
        System.out.println("On screen: " + main.getClass().getName());
        for (String text : AppRunner.texts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + AppRunner.screenshot(main, new File("target/main-screen.png")).getPath());
        ((MainAct) main).toggle();
        AppRunner.idle(500);
        System.out.println("Left menu:");
        for (String text : AppRunner.texts(main.findViewById(R.id.main_menu))) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + AppRunner.screenshot(main, new File("target/main-menu.png")).getPath());
    }
}
