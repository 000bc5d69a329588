/*
 * Binder stub serving four transaction codes for the app that getAppForUid maps to the calling
 * uid. Code 1 opens that app's data directory as a file descriptor, code 2 opens one file in it by
 * a path read from the parcel, code 3 passes such a path to the helper's moveFile, and code 4
 * passes the app to deleteFile. Every code first resolves the app and requires isAuthorized for
 * the uid and app; codes 2 and 3 also reject paths containing ../ or ..\ before touching files.
 * Failures are error-logged and rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.google.android.apps.pixelmigrate.migrate.ios.appdatareader.AppDataReaderService;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class AppDataReaderBinder extends StubBase implements IInterface
{
	/**
	 * Set only by the one-argument constructor. With the no-argument constructor it stays null,
	 * and codes 1 to 4 then fail with NullPointerException at the first service call.
	 */
	AppDataReaderService service;

	
	public AppDataReaderBinder(AppDataReaderService service)
	{
		super("com.google.android.apps.pixelmigrate.migrate.ios.appdatareader.IAppDataReaderService");
		this.service = service;
	}
	
	public AppDataReaderBinder() 
	{
		super("com.google.android.apps.pixelmigrate.migrate.ios.appdatareader.IAppDataReaderService");
	}

	
	/**
	 * Returns false for codes other than 1 to 4, and true once a known code has written its reply.
	 * Any exception escapes instead of producing a return value.
	 */
	@Override
	protected final boolean onTransact(int code, Parcel data, Parcel reply)
	{
		try
		{
			switch (code)
	        {
				case 1:
				{
					ParcelFileDescriptor parcel;
		            try {
		            	AppDataReaderService.logger.atInfo()
		                  .withSite(SourceLocation.of("com/google/android/apps/pixelmigrate/"
		                  	+ "migrate/ios/appdatareader/AppDataReaderService$binder$1", 
		                  	"getFilesList", 33, "AppDataReaderService.kt"))
		                  .log("getFilesList()");
		            	
			            // Each code checks in the same order, app lookup and then isAuthorized. A
			            // uid with no app therefore gets NO_DATA and never reaches the
			            // authorization check.
			            String appForUid = service.getAppForUid(getCallingUid());
			            
			            if (appForUid == null)
			            throw new SecurityException("NO_DATA");
			            
			            if (!service.isAuthorized(getCallingUid(), appForUid))
			            throw new SecurityException("UNAUTHORIZED");
			            
			            File resolveDir = service.getAppDataHelper().resolveDir(appForUid);
			            
			            if (resolveDir == null)
			            throw new SecurityException();
			            
			            parcel = ParcelFileDescriptor
			            	.open(resolveDir, 0x10000000);
			            
			            // getClass() acts as a null check: a null descriptor throws
			            // NullPointerException inside the try, so it is logged like the other
			            // failures.
			            parcel.getClass();
		            } 
					catch (Throwable th)
		            {
						 ((LogRequest) AppDataReaderService.logger.atError())
							  .withCause(th)
							  .withSite(SourceLocation.of("com/google/android/apps/pixelmigrate/migrate/ios/appdatareader/AppDataReaderService$binder$1",
								"getFilesList", 43, "AppDataReaderService.kt"))
							  .log();
						// Rethrowing after logging hands the same throwable to the outer catch, so
						// the reply never receives the no-exception marker on failure.
						throw th;
		            }
		            // Reached only on success. The marker is written before the descriptor, so the
		            // reply carries them in that order.
		            reply.writeNoException();
		            ParcelWriter.writeTypedObject(reply, parcel); 
					break;
				}
				case 2:
				{
		            String path = data.readString();
		            // A null path throws NullPointerException here, before the uid lookup and
		            // outside the logging try block, so it is not error-logged.
		            path.getClass();
		            
		            ParcelFileDescriptor descriptor;
		            try 
		            {
		            	DisabledLog.INSTANCE
		            		.rateLimit(TimeUnit.MINUTES);
		            	
		                String appForUid = service.getAppForUid(getCallingUid());
		                
		                if (appForUid == null)
		                throw new SecurityException("NO_DATA");
		                
		                if (!service.isAuthorized(getCallingUid(), appForUid))
			                throw new SecurityException("UNAUTHORIZED");
		                
		                // Checked only after authorization. For example, "img/../db" contains ../
		                // and is rejected with BAD_ARGUMENTS, while "img/a.png" goes on to
		                // resolvePath.
		                if (StringHelpers.contains(path, "..\\") || StringHelpers.contains(path, "../"))
		                throw new SecurityException("BAD_ARGUMENTS");
		                
			            File file = service.getAppDataHelper().resolvePath(appForUid, path);
		                
			            if (file == null)
			            throw new SecurityException();
			            
			            descriptor = ParcelFileDescriptor
			            	.open(file, 0x10000000);
			            
			            descriptor.getClass();
		            } 
		            catch (Throwable th)
		            {
						 ((LogRequest) AppDataReaderService.logger.atError())
						  .rateLimit(TimeUnit.MINUTES)
						  .withCause(th)
						  .withSite(SourceLocation.of("com/google/android/apps/pixelmigrate/migrate/ios/appdatareader/AppDataReaderService$binder$1",
							"getReadFile", 61, "AppDataReaderService.kt"))
						  .log();
						throw th;
		            }
		            reply.writeNoException();
		            ParcelWriter.writeTypedObject(reply, descriptor);
		            break;
				}
				case 3:
				{
		            String path = data.readString();
		            path.getClass();
		            
		            try 
		            {
		                DisabledLog.INSTANCE
		                	.rateLimit(TimeUnit.MINUTES);
		                
		                String appForUid = service.getAppForUid(getCallingUid());
		                
		                if (appForUid == null)
		                throw new SecurityException("NO_DATA");
		                
		                if (!service.isAuthorized(getCallingUid(), appForUid))
			                throw new SecurityException("UNAUTHORIZED");
		                
		                if (StringHelpers.contains(path, "..\\") || StringHelpers.contains(path, "../"))
		                throw new SecurityException("BAD_ARGUMENTS");
		                
			            service.getAppDataHelper().moveFile(appForUid, path);
		            } 
		            catch (Throwable th) {
		                ((LogRequest) AppDataReaderService.logger.atError())
		                  .rateLimit(TimeUnit.MINUTES)
		                  .withCause(th)
		                  .withSite(SourceLocation.of("com/google/android/apps/pixelmigrate/migrate/ios/appdatareader/AppDataReaderService$binder$1",
		            	  "deleteFile", 78, "AppDataReaderService.kt"))
		                  .log();
						throw th;
		            } 
		            // Codes 3 and 4 reply with the no-exception marker alone.
		            reply.writeNoException();
		            break;
				}
				case 4:
				{
		            try
		            {
		            	AppDataReaderService.logger.atInfo()
			            .withSite(SourceLocation.of("com/google/android/apps/pixelmigrate/migrate/ios/appdatareader/AppDataReaderService$binder$1", 
			            	"deleteFiles", 84, "AppDataReaderService.kt"))
			            .log("deleteFiles()");
		            	
		                String appForUid = service.getAppForUid(getCallingUid());
		                
		                if (appForUid == null)
			                throw new SecurityException("NO_DATA");
			                
		                if (!service.isAuthorized(getCallingUid(), appForUid))
		                	throw new SecurityException("UNAUTHORIZED");
		                
			            service.getAppDataHelper().deleteFile(appForUid);
		            } 
		            catch (Throwable th)
		            {
						 ((LogRequest) AppDataReaderService.logger.atError())
						  .withCause(th)
						  .withSite(SourceLocation.of("com/google/android/apps/pixelmigrate/migrate/ios/appdatareader/AppDataReaderService$binder$1", 
							  "deleteFiles", 93, "AppDataReaderService.kt"))
						  .log();
						throw th;
		            }
		            reply.writeNoException();
		            break;
				}
				default:
					return false;
	        }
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
		// The cast to T is erased at runtime, so no ClassCastException occurs and the original
		// throwable, checked or not, propagates unchanged.
		throw (T) thrown;
	}
}
