/*
 * Holds the key-recovery screen's observable status, error and progress values and runs key
 * recovery on the injected ioDispatcher. The constructor stores its collaborators and defers the
 * client and the recovery store to lazy values. It exposes each mutable live value through a
 * read-only LiveValue field that shares the same object. recoverKeys hands the work to a
 * RecoverKeysTask, and onCleared releases the resource holder built from the application.
 */
package com.google.android.apps.pixelmigrate.cloudrestore.viewmodel;

import android.app.Application;

import unnamed.AppLogger;
import unnamed.BaseViewModel;
import unnamed.ClientInitializer;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineState;
import unnamed.DispatcherContext;
import unnamed.EventChannel;
import unnamed.KeyCache;
import unnamed.KeyRecoveryState;
import unnamed.KeyService;
import unnamed.LateinitChecks;
import unnamed.LazyValue;
import unnamed.LiveValue;
import unnamed.LocalBackupKeyHelper;
import unnamed.MutableLiveValue;
import unnamed.RecoverKeysTask;
import unnamed.RecoveryData;
import unnamed.RecoveryKeyStore;
import unnamed.RecoveryStore;
import unnamed.RecoveryStoreFactory;
import unnamed.ResourceHolder;
import unnamed.RestoreRepository;
import unnamed.StdlibKt;
import unnamed.SuspendContinuation;
import unnamed.UnitResult;

public final class KeyRecoveryViewModel extends BaseViewModel {
    public static final AppLogger logger = AppLogger.create();
    public final Application application;
    public final LiveValue error;
    public final MutableLiveValue mutableError;
    public final MutableLiveValue mutableProgress;
    public final MutableLiveValue mutableStatus;
    public EventChannel pendingKeys;
    public EventChannel pendingResults;
    public final LiveValue progress;
    public final KeyCache keyCache;
    public final KeyService keyService;
    public final RecoveryKeyStore keyStore;
    public final LazyValue lazyClient;
    private final LazyValue lazyStore;
    public final DispatcherContext ioDispatcher;
    public final RestoreRepository restoreRepository;
    public final ResourceHolder resourceHolder;
    public final LiveValue status;
    /**
     * Assigned from outside this class; read it through getState, which reports an unset value
     * through LateinitChecks.
     */
    public KeyRecoveryState state;

    public KeyRecoveryViewModel(Application application, KeyService keyService, RestoreRepository restoreRepository, DispatcherContext ioDispatcher, LocalBackupKeyHelper localBackupKeyHelper, RecoveryKeyStore keyStore) {
        // Each getClass call throws NullPointerException on a null argument, so a missing
        // dependency fails here rather than at first use.
        keyService.getClass();
        restoreRepository.getClass();
        ioDispatcher.getClass();
        localBackupKeyHelper.getClass();
        keyStore.getClass();
        this.application = application;
        this.keyService = keyService;
        this.restoreRepository = restoreRepository;
        this.ioDispatcher = ioDispatcher;
        this.keyStore = keyStore;
        this.lazyClient = StdlibKt.lazy(new ClientInitializer(this));
        this.lazyStore = StdlibKt.lazy(RecoveryStoreFactory.INSTANCE);
        // Writers use the Mutable field and observers the LiveValue field; both name one instance,
        // so any value set through one is seen through the other.
        MutableLiveValue statusData = new MutableLiveValue();
        this.mutableStatus = statusData;
        this.status = statusData;
        MutableLiveValue errorData = new MutableLiveValue();
        this.mutableError = errorData;
        this.error = errorData;
        MutableLiveValue progressData = new MutableLiveValue();
        this.mutableProgress = progressData;
        this.progress = progressData;
        this.keyCache = KeyCache.create();
        this.resourceHolder = new ResourceHolder(application);
    }

    /**
     * Returns the state once it has been assigned; before that it reports "state" as
     * uninitialized, and the trailing null is reached only if that report returns.
     */
    public final KeyRecoveryState getState() {
        KeyRecoveryState state = this.state;
        if (state != null) {
            return state;
        }
        LateinitChecks.throwUninitialized("state");
        return null;
    }

    public final RecoveryStore getStore() {
        return (RecoveryStore) this.lazyStore.get();
    }

    public final Object recoverKeys(RecoveryData data, long ownerId, SuspendContinuation completion) {
        Object result = CoroutineBuilders.withContext(this.ioDispatcher, new RecoverKeysTask(data, ownerId, this, null), completion);
        // When the task suspends, the suspension marker is passed up so the caller's completion is
        // resumed later; otherwise the task's value is dropped and a unit result is returned.
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitResult.INSTANCE;
    }

    @Override
    public final void onCleared() {
        this.resourceHolder.release();
    }
}
