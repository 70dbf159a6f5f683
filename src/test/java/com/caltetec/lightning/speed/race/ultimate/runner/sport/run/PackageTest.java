/*
 * Robolectric tests that check the generated R classes, the manifest and the bundled layouts,
 * attributes and themes against each other. Each test reads resources or package data through the
 * shared app, pm and pkg fields, which hold the runtime application, its package manager and its
 * package name. Two helpers build the inputs: read turns plain strings into styled attributes, and
 * themeFlag applies one style to a new theme and reads a single boolean from it.
 */
package com.caltetec.lightning.speed.race.ultimate.runner.sport.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class PackageTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final PackageManager pm = app.getPackageManager();
  private final String pkg = app.getPackageName();

  @Test
  public void everyIdResolvesToItsTypeAndName() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getClasses()) {
      // Styleable fields are attribute arrays and attribute indexes rather than resource ids, so
      // they cannot be resolved to resource names.
      if (type == R.styleable.class) continue;
      for (Field field : type.getFields()) {
        // Style names keep their dots while R fields use underscores, so the field Theme_IAPTheme
        // must resolve to style/Theme.IAPTheme.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        // Names come back as package:type/name, so string/app_name is expected as pkg +
        // ":string/app_name".
        assertEquals(pkg + ":" + type.getSimpleName() + "/" + name,
            app.getResources().getResourceName(field.getInt(null)));
        count++;
      }
    }
    // The count is the total number of fields in every checked R class, so adding or removing a
    // resource means updating it.
    assertEquals(91, count);
  }

  @Test
  public void manifestNamesTheAppIdentity() throws Exception {
    ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
    // Each manifest attribute must point at exactly these generated ids, not just at some
    // resource.
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.drawable.app_icon, info.icon);
    assertEquals(R.drawable.app_banner, info.banner);
    assertEquals(R.style.UnityThemeSelector, info.theme);
  }

  @Test
  public void pushPermissionIsDeclaredAndUsed() throws Exception {
    // getPermissionInfo throws NameNotFoundException if the manifest does not declare this
    // permission.
    PermissionInfo permission = pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
    assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());
    String[] used = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
    assertTrue(Arrays.asList(used).contains(Manifest.permission.C2D_MESSAGE));
  }

  @Test
  public void notificationLayoutInflatesWithItsViews() {
    View root = LayoutInflater.from(app).inflate(R.layout.onesignal_bgimage_notif_layout, null);
    View align = root.findViewById(R.id.os_bgimage_notif_bgimage_align_layout);
    // Both images must sit directly in the same align layout.
    assertEquals(align, root.<ImageView>findViewById(R.id.os_bgimage_notif_bgimage).getParent());
    assertEquals(align, root.<ImageView>findViewById(R.id.os_bgimage_notif_bgimage_right_aligned).getParent());
    assertTrue(root.findViewById(R.id.os_bgimage_notif_title) instanceof TextView);
    assertTrue(root.findViewById(R.id.os_bgimage_notif_body) instanceof TextView);
  }

  @Test
  public void styleablesReadTheirAttributes() {
    TypedArray a = read(R.styleable.AdsAttrs, "size", "sizes", "unit");
    assertEquals("size", a.getString(R.styleable.AdsAttrs_adSize));
    assertEquals("sizes", a.getString(R.styleable.AdsAttrs_adSizes));
    assertEquals("unit", a.getString(R.styleable.AdsAttrs_adUnitId));
    // Enum names and literals are converted by the attribute format, so "adjust_width" reads as 1
    // and "1.5" reads as a float.
    a = read(R.styleable.LoadingImageView, "adjust_width", "1.5", "true");
    assertEquals(1, a.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
    assertEquals(1.5f, a.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
    assertTrue(a.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
    // "wide" maps to enum value 2 and "dark" to 1.
    a = read(R.styleable.SignInButton, "wide", "dark", "profile");
    assertEquals(2, a.getInt(R.styleable.SignInButton_buttonSize, -1));
    assertEquals(1, a.getInt(R.styleable.SignInButton_colorScheme, -1));
    assertEquals("profile", a.getString(R.styleable.SignInButton_scopeUris));
  }

  /** Reads the values, given in the styleable's order, through its attributes. */
  private TypedArray read(int[] styleable, String... values) {
    AttributeSetBuilder set = Robolectric.buildAttributeSet();
    // Value i goes to attribute styleable[i], so values needs at least styleable.length entries or
    // this throws.
    for (int i = 0; i < styleable.length; i++) set.addAttribute(styleable[i], values[i]);
    return app.obtainStyledAttributes(set.build(), styleable);
  }

  @Test
  public void themesApplyTheirParents() {
    assertTrue(themeFlag(R.style.UnityThemeSelector, android.R.attr.windowNoTitle));
    assertTrue(themeFlag(R.style.VrActivityTheme, android.R.attr.windowFullscreen));
    assertTrue(themeFlag(R.style.Theme_IAPTheme, android.R.attr.windowIsTranslucent));
  }

  private boolean themeFlag(int style, int attr) {
    // A new theme starts empty, so the flag can only come from the applied style and its parents.
    Resources.Theme theme = app.getResources().newTheme();
    theme.applyStyle(style, true);
    // The default false means a missing attribute fails the assertion instead of passing.
    return theme.obtainStyledAttributes(new int[] {attr}).getBoolean(0, false);
  }
}
