/*
 * Serves a launcher layout file to callers that pass a signing check. On each read of a path
 * ending in /launcher_layout, openFile rebuilds the layout from a stored intermediate message.
 * Header items become hotseat slots, and each entry group becomes one or more workspace screens,
 * filled row by row within the grid size given in the query. The result is written as a workspace
 * XML document into files/public and then opened read-only and returned. The other ContentProvider
 * operations do nothing, and onCreate does no setup, so all work happens per file request.
 */
package com.google.android.apps.pixelmigrate.common.component;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

import unnamed.BackupApps;
import unnamed.BackupSnapshot;
import unnamed.CodedInputStream;
import unnamed.DeviceGroup;
import unnamed.DeviceInfo2;
import unnamed.DeviceInfoList;
import unnamed.DeviceListResponse;
import unnamed.DispatchingConsumer;
import unnamed.ExtensionRegistry;
import unnamed.FeatureGate;
import unnamed.FolderBuilder;
import unnamed.ImmutableList;
import unnamed.ImmutableListBuilder;
import unnamed.PackageVerifier;
import unnamed.ProtoBuilder;
import unnamed.RegularImmutableList;
import unnamed.StringSanitizer;
import unnamed.TagLogger;
import unnamed.WorkspaceBuilder;

public class LauncherLayoutContentProvider extends ContentProvider {
    private static final TagLogger LOG = new TagLogger("LauncherLayoutContentProvider");
    /**
     * Passed to PackageVerifier.isSignedWith together with the caller's package; a caller that
     * fails the check gets a SecurityException instead of the file.
     */
    private static final byte[] signatureBytes = {
        (byte) 0x4b,
        (byte) 0x4d,
        (byte) 0x9a,
        (byte) 0xbd,
        (byte) 0xe8,
        (byte) 0xf3,
        (byte) 0xd6,
        (byte) 0x98,
        (byte) 0x75,
        (byte) 0x58,
        (byte) 0xc7,
        (byte) 0x6e,
        (byte) 0x26,
        (byte) 0x1e,
        (byte) 0x6f,
        (byte) 0xe9,
        (byte) 0xd3,
        (byte) 0xc7,
        (byte) 0xcc,
        (byte) 0x29,
        (byte) 0x9e,
        (byte) 0xbe,
        (byte) 0xf2,
        (byte) 0x2d,
        (byte) 0x56,
        (byte) 0xdf,
        (byte) 0x63,
        (byte) 0x21,
        (byte) 0xdb,
        (byte) 0xae,
        (byte) 0x35,
        (byte) 0x62,
    };

    @Override
    public final boolean onCreate() {
        // Returns true without any setup; the layout is built on each openFile call.
        return true;
    }

    /**
     * The name is copied only when bit 0 of bitField0 marks it as present; the app list is always
     * copied.
     */
    public static void copyLayoutItem(DeviceInfo2 source, ImmutableListBuilder<BackupApps> destination) {
        // Each call appends exactly one entry, so a forEach over the source items keeps their
        // count and order in destination.
        BackupSnapshot folderBuilder = BackupApps.newBuilder();
        if ((source.bitField0 & 1) != 0) {
            folderBuilder.first = source.title;
        }
        folderBuilder.setApps(ImmutableList.copyOf(source.names));
        destination.add(folderBuilder.build());
    }

    private static boolean isValidFolder(BackupApps backupApps) {
        // With a null name an item cannot become a folder; openFile then keeps it only if it holds
        // exactly one app.
        if (backupApps.folderName == null) {
            LOG.warning("The iOS launcher folder name is null.");
            return false;
        }
        // Folders whose name is in the excluded-name flag are not recreated.
        return !FeatureGate.INSTANCE.get().excludedFolderNames().values.contains(backupApps.folderName);
    }

    private static int readIntParameter(String key, Uri uri) {
        // Used when the parameter is absent or not an integer: Integer.parseInt throws
        // NumberFormatException for null too, so a missing gridWidth reads as 5.
        int defaultValue = 5;
        int i;
        try {
            i = Integer.parseInt(uri.getQueryParameter(key));
        } catch (NumberFormatException e) {
            LOG.warning("Could not read parameter %s, use default: %d. %s", key, Integer.valueOf(defaultValue), e);
            i = defaultValue;
        }
        return i;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String callerPackage = StringSanitizer.sanitize(getCallingPackage());
        // Only mode r passes; any write mode, including rw, is rejected before the path or the
        // caller is checked.
        if (!mode.equals("r")) {
            String valueOf = String.valueOf(mode);
            throw new IllegalArgumentException(valueOf.length() != 0 ? "Only read-only access allowed. Requested mode: ".concat(valueOf) : new String("Only read-only access allowed. Requested mode: "));
        } else if (uri.getEncodedPath().endsWith("/launcher_layout")) {
            // Reached only for paths ending in /launcher_layout, so callers asking for other paths
            // get IllegalArgumentException whether or not they are signed correctly.
            if (PackageVerifier.isSignedWith(getContext(), callerPackage, signatureBytes)) {
                File file = new File(getContext().getFilesDir(), "migrate_preserved_files");
                // Starts from the default response, which mergeFrom below fills from the
                // intermediate file.
                ProtoBuilder layoutWrapperBuilder = DeviceListResponse.DEFAULT_INSTANCE.newBuilder();
                // Without a readable intermediate layout, the previously written file is served as is.
                buildLayout:
                {
                    try {
                        File launcherLayoutFile = new File(file, "intermediate_launcher_layout");
                        FileInputStream fileInputStream = new FileInputStream(launcherLayoutFile);
                        ExtensionRegistry extensionRegistry = ExtensionRegistry.getInstance();
                        CodedInputStream inputStream = CodedInputStream.newInstance(fileInputStream);
                        layoutWrapperBuilder.mergeFrom(inputStream, extensionRegistry);
                        inputStream.checkLastTagWas(0);
                    } catch (FileNotFoundException fnfe) {
                        LOG.info("No intermedia launcher layout file");
                        break buildLayout;
                    } catch (IOException ioe) {
                        // Any other read error is logged and also leaves the last written XML to
                        // be served; if none was ever written, the final open fails with
                        // FileNotFoundException.
                        LOG.error("Read launcher layout file error, %s", ioe);
                        break buildLayout;
                    }

                    WorkspaceBuilder workspaceBuilder = new WorkspaceBuilder((char[]) null);
                    // Header items are read only when bit 0 of version is set; otherwise the
                    // layout gets no hotseat entries.
                    if ((((DeviceListResponse) layoutWrapperBuilder.response).version & 1) != 0) {
                        DeviceInfoList deviceInfoList = ((DeviceListResponse) layoutWrapperBuilder.response).header;
                        if (deviceInfoList == null) {
                            // A set bit with a null header falls back to the default list instead
                            // of failing.
                            deviceInfoList = DeviceInfoList.DEFAULT_INSTANCE;
                        }
                        ImmutableListBuilder<BackupApps> primaryContentListBuilder = ImmutableList.newBuilder();
                        deviceInfoList.devices.forEach(new DispatchingConsumer(primaryContentListBuilder, 4));
                        List<BackupApps> primaryContent = primaryContentListBuilder.build();
                        int itemCount = ((RegularImmutableList) primaryContent).size;
                        // Next free hotseat slot; it advances only when something is placed, so
                        // skipped items leave no gaps.
                        int originalIdx = 0;
                        for (int idx = 0; idx < itemCount; ++idx) {
                            BackupApps validBackupApps = primaryContent.get(idx);
                            ImmutableList<String> appList = validBackupApps.apps;
                            // Items with fewer than two apps, or folders whose name is null or
                            // excluded, are not built as folders, and of these only single-app
                            // items are kept, as plain apps. Example: items [A], [] and a folder X
                            // holding B and C give slot 0 app A and slot 1 folder X. An excluded
                            // folder with three apps is dropped entirely.
                            if (appList.size() < 2 || !isValidFolder(validBackupApps)) {
                                if (appList.size() == 1) {
                                    FolderBuilder folderBuilder = workspaceBuilder.hotseatItem(originalIdx);
                                    String appName = appList.get(0);
                                    folderBuilder.setApp(appName, appName);
                                    ++originalIdx;
                                }
                                continue;
                            }
                            WorkspaceBuilder folder = workspaceBuilder.hotseatItem(originalIdx).makeFolder(StringSanitizer.sanitize(validBackupApps.folderName));
                            int appCount = appList.size();
                            for (int appIdx = 0; appIdx < appCount; ++appIdx) {
                                String appName = appList.get(appIdx);
                                folder.addFolderApp(appName, appName);
                            }
                            ++originalIdx;
                        }
                    }

                    // Each entry group is one source page; its items go through a consumer into a
                    // separate list, so page boundaries carry into the placement loop below.
                    List<DeviceGroup> items = Collections.unmodifiableList((((DeviceListResponse) layoutWrapperBuilder.response).entries));
                    ImmutableListBuilder<ImmutableList<BackupApps>> itemsListBuilder = ImmutableList.newBuilder();

                    for (DeviceGroup deviceGroup : items) {
                        ImmutableListBuilder<BackupApps> folderItemsListBuilder = ImmutableList.newBuilder();
                        deviceGroup.devices.forEach(new DispatchingConsumer(folderItemsListBuilder, 5));
                        itemsListBuilder.add(folderItemsListBuilder.build());
                    }
                    List<ImmutableList<BackupApps>> mixedItems = itemsListBuilder.build();
                    // Grid size comes from the request URI and defaults to 5 by 5 when a value is
                    // absent or malformed.
                    int gridWidth = readIntParameter("gridWidth", uri);
                    int gridHeight = readIntParameter("gridHeight", uri);
                    int pageTotal = ((RegularImmutableList) mixedItems).size;
                    int screen = 0;
                    int cellX = 0;
                    // The first screen starts at row 1, later screens at row 0.
                    int cellY = 1;
                    // Worked example with a 5 by 5 grid: a first page of 3 items fills (0,1) to
                    // (2,1) on screen 0, then the page break moves to screen 1 at (0,0). A page of
                    // 27 items fills all 25 cells of screen 1, and on the 25th cellY reaches 5, so
                    // screen becomes 2 and pageFitsScreen turns false. The last 2 items go to
                    // (0,0) and (1,0) of screen 2, and no further screen break follows, so the
                    // next page continues at (2,0).
                    for (int page = 0; page < pageTotal; ++page) {
                        ImmutableList folderList = mixedItems.get(page);
                        int folderCount = folderList.size();
                        boolean placedItem = false;
                        boolean pageFitsScreen = true;
                        for (int folderIndex = 0; folderIndex < folderCount; ++folderIndex) {
                            BackupApps validBackupApps = (BackupApps) folderList.get(folderIndex);
                            ImmutableList<String> appList = validBackupApps.apps;
                            // Same filter as the header loop: single-app items become plain apps,
                            // and every other failing item is skipped without using a cell.
                            if (appList.size() < 2 || !isValidFolder(validBackupApps)) {
                                if (appList.size() != 1) {
                                    continue;
                                }
                                FolderBuilder folderBuilder = workspaceBuilder.workspaceItem(cellX, cellY, screen);
                                String appName = appList.get(0);
                                folderBuilder.setApp(appName, appName);
                            } else {
                                WorkspaceBuilder folder = workspaceBuilder.workspaceItem(cellX, cellY, screen).makeFolder(StringSanitizer.sanitize(validBackupApps.folderName));
                                int appCount = appList.size();
                                for (int appIdx = 0; appIdx < appCount; ++appIdx) {
                                    String appName = appList.get(appIdx);
                                    folder.addFolderApp(appName, appName);
                                }
                            }
                            if (++cellX == gridWidth) {
                                cellY++;
                                cellX = 0;
                            }
                            if (cellY == gridHeight) {
                                screen++;
                                cellX = 0;
                                cellY = 0;
                                pageFitsScreen = false;
                            }
                            placedItem = true;
                        }
                        // A page that placed nothing, for example one holding only empty items,
                        // adds no screen.
                        if (placedItem && pageFitsScreen) {
                            screen++;
                            cellX = 0;
                            cellY = 0;
                        }
                    }
                    File publicFolder = new File(getContext().getFilesDir(), "public");
                    if (!publicFolder.isDirectory()) {
                        publicFolder.mkdirs();
                    }
                    try {
                        // File treats the leading slash as a child path, so this writes
                        // files/public/launcher_layout, which is the file the final open resolves
                        // for a request path of exactly /launcher_layout.
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(new File(publicFolder, "/launcher_layout")), StandardCharsets.UTF_8);
                        try {
                            XmlSerializer xmlSerializer = Xml.newSerializer();
                            xmlSerializer.setOutput(outputStreamWriter);
                            // Writes an XML declaration with UTF-8 encoding and standalone set to
                            // true, matching the writer's charset.
                            xmlSerializer.startDocument("UTF-8", (Boolean) true);
                            xmlSerializer.startTag(null, "workspace");
                            WorkspaceBuilder.writeWorkspace(xmlSerializer, (ArrayList) workspaceBuilder.pages);
                            xmlSerializer.endTag(null, "workspace");
                            xmlSerializer.endDocument();
                            xmlSerializer.flush();
                        } catch (Throwable th) {
                            try {
                                outputStreamWriter.close();
                            } catch (Throwable closeError) {}
                            throw th;
                        }
                        outputStreamWriter.close();
                    } catch (IOException ioe) {
                        // A failed write is only logged; the open below still runs and returns
                        // whatever file content exists.
                        LOG.error("Couldn't write launcher layout to xml file.", ioe);
                    }
                }
            } else {
                String valueOf = String.valueOf(callerPackage);
                throw new SecurityException(valueOf.length() != 0 ? "Access failed by package: ".concat(valueOf) : new String("Access failed by package: "));
            }
            // Opens files/public joined with the full encoded request path, read-only through
            // parseMode of r.
            return ParcelFileDescriptor.open(new File(new File(getContext().getFilesDir(), "public"), uri.getEncodedPath()), ParcelFileDescriptor.parseMode(mode));
        } else {
            String str = String.valueOf(uri.getEncodedPath());
            throw new IllegalArgumentException(str.length() != 0 ? "Only launcher path allowed. Requested path: ".concat(str) : new String("Only launcher path allowed. Requested path: "));
        }
    }

    @Override
    public final String getType(Uri uri) {
        // No MIME type is reported; the provider serves content only through openFile.
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Insert, query, update and delete return null or 0 and change nothing, so the provider
        // exposes no rows.
        return null;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
