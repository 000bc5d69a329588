/*
 * Tests the caller check of the app data reader service through a raw binder call made from a
 * fixed uid whose package is installed with a chosen signature. Setup creates and binds the
 * service, maps the uid to one package and makes it the calling uid. Each test then installs the
 * package and calls transaction 1, and a refusal surfaces as a SecurityException read back from
 * the reply.
 */
package com.google.android.apps.pixelmigrate.migrate.ios.appdatareader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.IBinder;
import android.os.Parcel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBinder;
import com.google.android.apps.pixelmigrate.Pixelmigrate_Application;
import unnamed.AuthorizationRecord;

@RunWith(RobolectricTestRunner.class)
@Config(application = Pixelmigrate_Application.class)
public class AppDataReaderServiceTest {
  private static final String DESCRIPTOR = "com.google.android.apps.pixelmigrate.migrate.ios.appdatareader.IAppDataReaderService";
  private static final int UID = 10234;
  private static final String PKG = "com.example.notes";

  private AppDataReaderService service;
  private IBinder binder;

  @Before
  public void bind() {
    Intent intent = new Intent("com.google.android.apps.pixelmigrate.IOS_APP_DATA_READER_SERVICE");
    service = Robolectric.buildService(AppDataReaderService.class, intent).create().get();
    binder = service.onBind(intent);
    // Both steps are needed: the first maps UID to PKG, the second makes binder calls appear to
    // come from UID, so a lookup of the calling uid's packages gives PKG.
    shadowOf(service.getPackageManager()).setPackagesForUid(UID, PKG);
    ShadowBinder.setCallingUid(UID);
  }

  private void install(String signatureHex) {
    // PKG gets a single signature made from the hex text; for example, "0a0b" gives the two bytes
    // 0x0a and 0x0b.
    SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
    shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(signatureHex)});
    PackageInfo info = new PackageInfo();
    info.packageName = PKG;
    info.signingInfo = signingInfo;
    shadowOf(service.getPackageManager()).installPackage(info);
  }

  /** Calls getFilesList (transaction 1); a refusal comes back as the reply's exception. */
  private Parcel getFilesList() throws Exception {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    binder.transact(1, data, reply, 0);
    // Rewinds the reply so readException reads from its start, where the status is written, and
    // rethrows any exception the service wrote there.
    reply.setDataPosition(0);
    reply.readException();
    return reply;
  }

  @Test
  public void refusesAnAppWithNoRecord() {
    install("0a0b");
    SecurityException e = assertThrows(SecurityException.class, this::getFilesList);
    assertEquals("NO_DATA", e.getMessage());
  }

  @Test
  public void refusesAnAppWhoseSignatureDiffersFromTheRecord() {
    install("0a0b");
    // The record exists for PKG but stores "0c0d", while the installed signature is "0a0b".
    service.getAuthorizationDao().insertAll(new AuthorizationRecord("notes", PKG, "0c0d"));
    SecurityException e = assertThrows(SecurityException.class, this::getFilesList);
    assertEquals("UNAUTHORIZED", e.getMessage());
  }
}
