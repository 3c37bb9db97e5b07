/*
 * Launches the login screen under Robolectric with native graphics, after starting BackendServer
 * on the given data file. It then prints every visible text of the window and of any dialog
 * fragment that is showing. It draws the window into a bitmap, lays each dialog over it centred on
 * a dimmed backdrop, and saves the result as a PNG.
 */
package com.example.administrator.wisdom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.administrator.wisdom.activity.Loginactivity;
import com.example.administrator.wisdom.stub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The README's start command: the app's launcher under Robolectric, against the backend stand-in and its data file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Prints whatever BackendServer.start returns, labelled API, so a run shows where the app
        // is pointed.
        System.out.println("API: " + BackendServer.start("stubs/server/data.json"));
        Activity activity = Robolectric.buildActivity(Loginactivity.class).setup().get();
        // Runs the work the login screen posted during setup, such as a dialog shown later, before
        // anything is captured.
        shadowOf(activity.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's size, so the view must already be laid out with a
        // non-zero width and height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View dialog = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                printTexts(dialog);
                Canvas canvas = new Canvas(bitmap);
                // Centres the dialog on the screen: a 900x600 dialog on a 1080x1920 screen is
                // drawn at (90, 660).
                canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
                // drawColor fills the whole canvas whatever the translation, so the screen under
                // the dialog is dimmed with translucent black before the dialog is drawn on top.
                canvas.drawColor(0x66000000);
                dialog.draw(canvas);
            }
        }
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // directory does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and skips every subtree that is not VISIBLE. Buttons and
     * EditTexts are TextViews too, so their text is printed as well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
