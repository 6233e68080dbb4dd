/*
 * Robolectric tests check the resources of the built app: the label, icon and theme in its
 * ApplicationInfo, that each R constant resolves back to its own type and name, lookups by name,
 * the splash theme's layered background and two integer ports. All tests share one Resources, and
 * windowBackground builds a fresh theme on each call.
 */
package eu.rentedor.mass;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as Robolectric loads it from the package that the build makes, read through R. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources resources = app.getResources();

  /**
   * Applies the style to a new theme and returns a one-entry array whose index 0 holds the window
   * background.
   */
  private TypedArray windowBackground(int style) {
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(style, true);
    return theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
  }

  @Test
  public void startsWithItsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("Mass", app.getPackageManager().getApplicationLabel(info).toString());
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
    // getResourceId returns the default 0 when the attribute is not a resource reference, so this
    // passes only if the theme refers to app_bg.
    assertEquals(R.color.app_bg, windowBackground(info.theme).getResourceId(0, 0));
  }

  @Test
  public void everyIdOfRNamesTheResourceOfItsOwnTypeAndName() throws IllegalAccessException {
    // Each nested class of R is one resource type, and its static int fields are read with a null
    // receiver.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        assertEquals("eu.rentedor.mass:" + type.getSimpleName() + "/" + field.getName(),
            resources.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void imagesAndSettingsAreFoundByNameAndUnlistedNamesAreNot() {
    String name = app.getPackageName();
    assertEquals(R.drawable.src_assets_images_exercises_e1,
        resources.getIdentifier("src_assets_images_exercises_e1", "drawable", name));
    assertEquals(R.drawable.src__config_app_mass_images_paywall,
        resources.getIdentifier("src__config_app_mass_images_paywall", "drawable", name));
    assertEquals(R.string.google_app_id, resources.getIdentifier("google_app_id", "string", name));
    // getIdentifier returns 0 for a name with no resource, so this image must not be packaged.
    assertEquals(0, resources.getIdentifier("src_assets_images_exercises_e8", "drawable", name));
  }

  @Test
  public void splashThemeShowsTheScreenOnTheSplashColour() {
    TypedArray background = windowBackground(R.style.SplashTheme);
    assertEquals(R.drawable.screen, background.getResourceId(0, 0));
    // The casts require the screen drawable to be a layer list whose first layer is a plain
    // colour.
    LayerDrawable screen = (LayerDrawable) background.getDrawable(0);
    assertEquals(resources.getColor(R.color.splashscreen_bg, null),
        ((ColorDrawable) screen.getDrawable(0)).getColor());
  }

  @Test
  public void devServerPortsRead8081() {
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(8081, resources.getInteger(R.integer.react_native_inspector_proxy_port));
  }
}
