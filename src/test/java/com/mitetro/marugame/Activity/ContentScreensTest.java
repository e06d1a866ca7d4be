/*
 * Robolectric tests of the screens that a shop's contents open into, and of the purchase screen.
 * The video test checks the URI passed to the VideoView, that playback was started and that a
 * media controller was attached. It also checks that a missing URL leaves the view empty without
 * finishing the screen. The image test writes a real PNG to a temporary file, so ImageActivity can
 * fetch it through a file URI.
 */
package com.mitetro.marugame.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.mitetro.marugame.AppTest;
import com.mitetro.marugame.R;
import com.mitetro.marugame.StarterApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ContentScreensTest extends AppTest {
    @Test
    public void videoScreenPlaysTheUrl() {
        Intent intent = new Intent(StarterApplication.get(), VideoActivity.class).putExtra("url", "http://localhost/clip.mp4");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        VideoView video = activity.findViewById(R.id.videoView1);
        assertEquals("http://localhost/clip.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // This is read by reflection from the VideoView's field, to prove that a controller was
        // attached.
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));

        VideoActivity withoutUrl = Robolectric.buildActivity(VideoActivity.class).setup().get();
        VideoView empty = withoutUrl.findViewById(R.id.videoView1);
        assertNull(shadowOf(empty).getVideoURIString());
        assertFalse(withoutUrl.isFinishing());
    }

    @Test
    public void imageScreenShowsThePicture() throws Exception {
        File png = File.createTempFile("picture", ".png");
        png.deleteOnExit();
        // A blank 3 by 2 RGB image is enough here, because only the decoded size is checked.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        Intent intent = new Intent(StarterApplication.get(), ImageActivity.class).putExtra("url", png.toURI().toString());
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        // ImageTask is an AsyncTask, and the bitmap reaches the view only after it has run, which
        // this call is relied on to bring about.
        runAsyncTasks();

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(3, shown.getWidth());
        assertEquals(2, shown.getHeight());
    }

    @Test
    public void purchaseScreenSaysTheUnpaidPurchaseFailed() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        ListView products = activity.getListView();
        assertEquals(9, products.getCount());
        // Index 2 holds the video SKU, the same one ThirdActivityTest grants before it opens a
        // video.
        assertEquals("com.sampledev.video", products.getItemAtPosition(2));

        // No purchase is made in this test, and the click is expected to end in the listener's
        // onError, shown as the failure toast.
        shadowOf(products).performItemClick(2);
        assertEquals("The purchase did not go through", ShadowToast.getTextOfLatestToast());
    }
}
