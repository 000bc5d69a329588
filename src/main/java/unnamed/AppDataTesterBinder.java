/*
 * Binder stub handling transaction code 1, which prepares test data for a package from a directory
 * under external storage. If authorization records exist for the package, one of the caller's
 * packages must have a record whose stored signature verifies. Then the helper's deleteFile runs
 * and the directory and its metadata are checked: exactly one package with one signature, listed
 * for the calling uid and matching that signature. The directory tree is then copied into
 * resolveFile(packageName), and the status from openManifestDb is logged. Failures are
 * error-logged and rethrown unchanged via sneakyThrow.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.apps.pixelmigrate.migrate.ios.appdatatester.AppDataTesterService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

public final class AppDataTesterBinder extends StubBase implements IInterface
{
	AppDataTesterService service;

	
	public AppDataTesterBinder(AppDataTesterService service) 
	{
		super("com.google.android.apps.pixelmigrate.migrate.ios.appdatatester.IAppDataTesterService");
		this.service = service;
	}
	
	public AppDataTesterBinder() 
	{
		super("com.google.android.apps.pixelmigrate.migrate.ios.appdatatester.IAppDataTesterService");
	}

	
	@Override
	protected final boolean onTransact(int code, Parcel data, Parcel reply)
	{
		try
		{
			// Every code other than 1 returns false with nothing read or written.
			if (code != 1) return false;
	        
			String packageName = data.readString();
	        String appDataDir = data.readString();
	        
	        // Null checks: a null package name or directory string throws NullPointerException
	        // before logging and outside the error-logging try.
	        packageName.getClass();
	        appDataDir.getClass();
	        
	        AppDataTesterService.logger.atInfo()
	        	.withSite(SourceLocation.of("com/google/android/apps/pixelmigrate/"
	        		+ "migrate/ios/appdatatester/AppDataTesterService$binder$1",
	        		"prepareTestData", 32,"AppDataTesterService.kt"))
	        	.log("prepareTestData(%s, %s)", packageName, appDataDir);
	        
	        try {
		        // Authorization is enforced only when the package has at least one record. With
		        // none, this block is skipped and the flow goes straight to deletion and the
		        // metadata checks.
		        if (!service.getAuthorizationDao().findByApp(packageName).isEmpty())
		        {
	               AppDataTesterService sv = service;
		           int mainUid = getCallingUid();
		            
	               PackageManager pm = sv.getPackageManager();
	               
	               String[] packages = pm.getPackagesForUid(mainUid);
                   
                   // getPackagesForUid returns null for a uid with no packages, and the empty
                   // array then yields an empty package list for the query.
                   if (packages == null)
                   {
                       packages = new String[0];
                   }
                              
                   Iterator<AuthorizationRecord> records = 
                		   sv.getAuthorizationDao()
                		   	.findByAppAndPkgs(packageName, ArrayHelpers.toList(packages))
                		   	.iterator();
                   
                   // first record whose package carries the stored signature
	               AuthorizationRecord authResult = null;
	               // Stops at the first record whose signature verifies. For example, records for
	               // A (mismatch) then B (match) give authResult B, and the log names B.
	               while (records.hasNext())
	               {
	            	   AuthorizationRecord record = records.next();
	            	   if (sv.checkSignature(record.packageName, new Signature(record.signature)))
	            	   {
	            		   authResult = record;
	            		   break;
	            	   }
	               }
		            
                   SourceLocation sourceLoc = SourceLocation.of("com/google/android/apps/pixelmigrate/"
                   	+ "migrate/ios/appdatatester/AppDataTesterService", "isAuthorized", 86, 
                   	"AppDataTesterService.kt");
                   
	               AppDataTesterService.logger.atInfo()
	              .withSite(sourceLoc)
	              .log("isAuthorized(%s, %s) Allowed package %s", mainUid, packageName, 
            		  authResult == null ? null : authResult.packageName);
		
		            if (authResult == null)
	                { 
		            	 throw new SecurityException("UNAUTHORIZED");
		            }
		        }        
		        	       
		        // This deletion runs before the directory and metadata checks below, so a later
		        // SecurityException does not undo it.
		        service.getAppDataHelper()
		        	.deleteFile(packageName);
		        
		 		File dirFile = new File(
		        	Environment.getExternalStorageDirectory(), 
		        		appDataDir);
		 		
		        // A missing path and a plain file both fail isDirectory(), producing a warning and
		        // BAD_ARGUMENTS.
		        if (!dirFile.isDirectory())
		        {
		             AppDataTesterService.logger.atWarning()
		            	.withSite(SourceLocation.of("com/google/android/apps/pixelmigrate/"
		            	 + "migrate/ios/appdatatester/"
		            	 + "AppDataTesterService$binder$1",
		            		"prepareTestData", 42, "AppDataTesterService.kt"))
		            	.log("Not a directory");
		            throw new SecurityException("BAD_ARGUMENTS");
		        }
		        
		        Metadata metadata = 
		        		service.getAppDataHelper()
		        			.getMetadataOrNull(dirFile);
		        
		        if (metadata == null) 
			  	throw new SecurityException("NO_DATA");
	            
	            // Only one package with exactly one signature passes; zero or two packages, or one
	            // package with two signatures, are rejected. The size test runs first, so get(0)
	            // cannot go out of range.
	            if (metadata.androidPackages.size() != 1 || 
	            		metadata.androidPackages.get(0).signatures.size() != 1)
	            {
	            	throw new SecurityException("Only 1 package with 1 signature allowed in metadata");
	            }
		         
		        AndroidPackage androidPackage = metadata.androidPackages.get(0);
	            
	            String[] callerPackages = service.getPackageManager()
	            	.getPackagesForUid(getCallingUid());
	            
	            // A null package list is treated as empty, which always fails this check.
	            if (!ArrayHelpers.contains(callerPackages == null ? new String[0] : callerPackages,
	            		androidPackage.name))
	            throw new SecurityException("Metadata should have the calling package");
	            
	            // The metadata's single signature string is wrapped in a Signature and checked
	            // against the installed package of that name.
	            if (!service.checkSignature(androidPackage.name, 
	            		new Signature(androidPackage.signatures.get(0))))
            		throw new SecurityException("Metadata should have the calling package's signature");
	            
	            File resolvedFile = service.getAppDataHelper()
            		.resolveFile(packageName);
	            
	            // The handler's answer decides each failure: TERMINATE breaks out of the walk, and
	            // any other answer moves on to the next entry.
	            CopyErrorHandler onError = DefaultCopyErrorHandler.INSTANCE;
	
	            // copy the test data tree into the app's data directory
	            if (!dirFile.exists()) 
	            {
	            	onError.handle(dirFile, new MissingFileException(dirFile));
	            }
	            else
	            {
	            	try
	            	{
	            		FileWalk walk = StdlibHelpers.walk(dirFile);
	            		
	            		// Rebuilds the walk with the same start and direction but with a failure
	            		// handler wrapping onError, so walk errors reach the same handler.
	            		Iterator<File> it = 
	            				new FileWalk(walk.start, walk.direction, new WalkFailureHandler(onError)).iterator();
	            		
	            		while (it.hasNext())
	            		{
	            			File source = it.next();
	            			
	            			// An entry that no longer exists goes to the handler instead of
	            			// failing the whole copy.
	            			if (!source.exists()) 
	            			{ 
	            				if (onError.handle(source, new MissingFileException(source)) == ErrorAction.TERMINATE)
	            				{ 
	            					break; 
	            				}
	            				continue;
	            			}
	            			
	            			// For example, source dirFile/db/a.sqlite gives "db/a.sqlite", so the
	            			// destination is resolvedFile/db/a.sqlite.
	            			String resolvedValue = StdlibHelpers.toRelativePath(source, dirFile);
	            			
	            			File dir = new File(resolvedFile, resolvedValue); 
	            			
	            			// An existing destination is removed unless both sides are
	            			// directories, with directories deleted recursively. If removal fails,
	            			// a FileExistsException goes to the handler.
	            			if (dir.exists() && (!source.isDirectory() || !dir.isDirectory()) &&
	            					(!dir.isDirectory() ? !dir.delete() : !StdlibHelpers.deleteRecursively(dir)))
	            			{ 
	            				if (onError.handle(dir, new FileExistsException(source, dir, "The destination file already exists."))
	            						== ErrorAction.TERMINATE) 
	            				{ 
	            					break; 
	            				}
	            				continue;
	            			}
	            			
	            			if (source.isDirectory()) 
	            			{ 
	            				dir.mkdirs(); 
	            				continue;
	            			}
	            			
	            			source.getClass();
	            			
	            			if (!source.exists()) 
	            				throw new MissingFileException(source);
	            			
	            			if (dir.exists() && !dir.delete()) 
	            				throw new FileExistsException(source, dir,
	            						"Tried to overwrite the destination, but failed to delete it.");
	            			
	            			if (source.isDirectory())
	            			{
	            				if (!dir.mkdirs()) 
	            					throw new DirectoryCreationException(source, dir, "Failed to create target directory.");
	            			}
	            			else
	            			{
	            				File parentFile = dir.getParentFile();
	            				
	            				if (parentFile != null) { parentFile.mkdirs(); }
	            				
	            				InputStream inputStream = new FileInputStream(source);
	            				
	            				try 
	            				{
	            					OutputStream outputStream = new FileOutputStream(dir);
	            					
	            					try 
	            					{
	            						// Copies in 8192-byte chunks until read returns -1. For
	            						// example, a 20000-byte file is written as 8192, 8192 and
	            						// 3616 bytes.
	            						byte[] buffer = new byte[8192];
	            						
	            						for (int read = inputStream.read(buffer); read >= 0; read = inputStream.read(buffer))
	            						{
	            							outputStream.write(buffer, 0, read);
	            						}
	            					}
	            					catch (Throwable th)
	            					{
	            						// closeFinally runs on both paths, with the thrown
	            						// throwable on failure and with null on success. The
	            						// output stream closes before the input stream.
	            						StdlibHelpers.closeFinally(outputStream, th);
	            						throw th;
	            					}
	            					StdlibHelpers.closeFinally(outputStream, null);
	            				}
	            				catch (Throwable th)
	            				{
	            					StdlibHelpers.closeFinally(inputStream, th);
	            					throw th;
	            				}
	            				StdlibHelpers.closeFinally(inputStream, null);
	            			}
	            			
	            			// A size mismatch after copying is reported to the handler. Unless the
	            			// handler answers TERMINATE, the walk continues with the next entry.
	            			if (dir.length() != source.length() 
	            					&& onError.handle(source, new IOException("Source file wasn't copied" 
	            							+ " completely, length of destination file differs.")) == ErrorAction.TERMINATE)
	            			{
	            				break;
	            			}
	            		}
	            	}
	            	catch (CopyTerminatedException e)
	            	{
	            		// the copy was aborted by the error handler
	            	}
	            }

                // Runs after the copy whether it finished or was terminated. The status is only
                // logged; the caller receives no result value.
                ResultStatus status = service.getAppDataHelper().openManifestDb(packageName, "");
                LogApi log = AppDataTesterService.logger.atInfo();
                SourceLocation location = SourceLocation.of("com/google/android/apps/pixelmigrate/"
                		+ "migrate/ios/appdatatester/AppDataTesterService$binder$1",
                		"prepareTestData", 62, "AppDataTesterService.kt");
                log.withSite(location)
                  .log("prepareTestData(%s, %s) status = %s", packageName, appDataDir, status);
	        } 
	        catch (Throwable th)
	        {
	        	((LogRequest) AppDataTesterService.logger.atError())
	        		.withCause(th)
	        		.withSite(SourceLocation.of("com/google/android/apps/pixelmigrate/"
	        			+ "migrate/ios/appdatatester/AppDataTesterService$binder$1",
	        			"prepareTestData", 64, "AppDataTesterService.kt"))
	        		.log();
	        	// Rethrowing hands the throwable to the outer catch, so no reply is written on
	        	// failure.
	        	throw th;
	        }
	        
	        reply.writeNoException();
	        return true;
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// Erasure makes the cast unchecked, so the original throwable leaves unchanged even when
		// it is a checked exception.
		throw (T) thrown;
	}
}
