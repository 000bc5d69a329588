/*
 * Runs the base application's onCreate inside startup tracing when shouldTraceStartup allows it,
 * and calls it plainly otherwise. When the startup state already holds a start time, a trace is
 * opened from that time through the tracer reached via StartupEntryPoint, with an
 * "Application.onCreate" section inside it. Otherwise a startup section wraps an "Application
 * creation" section, which in turn wraps the "Application.onCreate" section. On both paths, scopes
 * close innermost first, before their enclosing trace or section.
 */
package com.google.android.apps.pixelmigrate;

import unnamed.BaseApplication;
import unnamed.EntryPointAccessor;
import unnamed.StartupClock;
import unnamed.StartupEntryPoint;
import unnamed.StartupTrace;
import unnamed.StartupTraceSection;
import unnamed.StartupTraceState;
import unnamed.ThrowableCompat;
import unnamed.TraceSection;
import unnamed.Tracing;

public final class Pixelmigrate_Application extends BaseApplication {
    @Override
    public final void onCreate() {
        if (!shouldTraceStartup()) {
            super.onCreate();
            return;
        }
        StartupTraceState startup = StartupTraceState.get();
        if (startup.hasStartTime()) {
            long startMillis = StartupClock.startTimeMillis();
            long traceStart = StartupClock.toTraceTime(startMillis);
            // The same start instant goes in twice: converted to trace time, and as milliseconds
            // times 1,000,000, i.e. nanoseconds, so 1,500 ms becomes 1,500,000,000.
            StartupTrace trace = ((StartupEntryPoint) EntryPointAccessor.get(this, StartupEntryPoint.class)).tracer().beginTrace(traceStart, startMillis * 1000000L);
            try {
                Tracing.prepare();
                TraceSection section = Tracing.beginSection("Application.onCreate");
                try {
                    super.onCreate();
                } catch (Throwable th) {
                    try {
                        section.close();
                    } catch (Throwable th2) {
                        ThrowableCompat.addSuppressed(th, th2);
                    }
                    // Rethrowing after the close keeps the onCreate failure as the one that
                    // propagates, with any close error attached to it.
                    throw th;
                }
                section.close();
            } catch (Throwable th) {
                try {
                    trace.close();
                } catch (Throwable th2) {
                    ThrowableCompat.addSuppressed(th, th2);
                }
                throw th;
            }
            // The trace closes only after its section has closed, and the return keeps the
            // section-only path below from also running.
            trace.close();
            return;
        }
        // Each section is closed even when an inner one fails; close failures are kept as suppressed.
        StartupTraceSection startupSection = startup.beginStartupSection();
        try {
            TraceSection creationSection = Tracing.beginSection("Application creation");
            try {
                TraceSection onCreateSection = Tracing.beginSection("Application.onCreate");
                try {
                    super.onCreate();
                } catch (Throwable th) {
                    try {
                        onCreateSection.close();
                    } catch (Throwable th2) {
                        ThrowableCompat.addSuppressed(th, th2);
                    }
                    throw th;
                }
                onCreateSection.close();
            } catch (Throwable th) {
                try {
                    creationSection.close();
                } catch (Throwable th2) {
                    ThrowableCompat.addSuppressed(th, th2);
                }
                throw th;
            }
            creationSection.close();
        } catch (Throwable th) {
            try {
                startupSection.close();
            } catch (Throwable th2) {
                ThrowableCompat.addSuppressed(th, th2);
            }
            throw th;
        }
        startupSection.close();
    }
}
