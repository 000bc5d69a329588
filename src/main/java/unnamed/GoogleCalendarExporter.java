/*
 * Exports calendar buckets to Google Calendar. After it sets the progress weight, it takes the
 * device's first account, gets a token, and builds one client and one BatchRequest. For each
 * bucket it then creates the calendar, queues the event inserts and sends them in batches. Last,
 * it lists the instances of each same-name event and queues updates to the matching ones. Every
 * remote step goes through callWithRetry on one scheduled pool. All queued work shares the single
 * BatchRequest, which MultipartBatchCallable sends and empties. When retries run out the result is
 * CalendarSyncException, and other throwables pass through unchanged.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Transfer calendar using Google Calendar API.
 *
 * Syncs the calendar data directly with Google Calendar servers.
 */
public final class GoogleCalendarExporter {

  public static final TaggedLogger log =
      new TagLogger("IosMigrate", "GoogleCalendarApiExporter");

  private final Context context;

  private final BackupCallback listener;

  public GoogleCalendarExporter(Context context, BackupCallback listener) {
    // Dereferences context, so a null context fails here with NullPointerException instead of
    // later.
    context.getClass();
    this.context = context;
    this.listener = listener;
  }

  /**
   * Prefers the timed value and falls back to the all-day date. With neither, it logs, reports
   * calendar error 6 and returns Long.MIN_VALUE.
   */
  private final long getEventTimeMillis(EventDateTime dateTime) {
    DateTime datetime = dateTime.dateTime;
    if (datetime == null) {
      datetime = dateTime.date;
    }
    if (datetime == null) {
      log.error("Error getting event date time value %s: ", dateTime);
      FlavorTransferListener listener = this.listener;
      if (listener != null) {
        listener.logTransferError("calendar", 6, 0L);
      }
      return Long.MIN_VALUE;
    }

    return datetime.value;
  }

  /**
   * Retry policy for failed callable. The first retry waits {@link
   * FeatureFlags#initialBackoffIosCalendarFlavorInD2dMigrateInSecs} seconds, every further retry
   * doubles the wait, and no retry waits more than {@link
   * FeatureFlags#maxBackoffIosCalendarFlavorInD2dMigrateInSecs} seconds.
   *
   * @throws ExecutionException If max retry times reached for the callable.
   * @throws InterruptedException If the thread is interrupted while waiting for the callable.
   */
  private static <T> T callWithRetry(Callable<T> call, ScheduledExecutorService executorService)
      throws InterruptedException, ExecutionException {
    // Example with initial 2 and max 16: the first attempt runs at once and later failures wait 2,
    // 4, 8 and 16 seconds. The fifth failure doubles the wait to 32, which is above 16, so that
    // exception is rethrown.
    int initialBackoff = FeatureFlags.initialBackoffIosCalendarFlavorInD2dMigrateInSecs.get().intValue();
    int maxBackoff = FeatureFlags.maxBackoffIosCalendarFlavorInD2dMigrateInSecs.get().intValue();
    int backoff = 0;
    int count = 0;
    while (true) {
      try {
        // Each attempt is scheduled on the given executor after backoff seconds, and get() blocks
        // until it ends. Only an ExecutionException, meaning the callable threw, leads to a retry.
        return executorService.schedule(call, backoff, TimeUnit.SECONDS).get();
      } catch (ExecutionException exception) {
        count++;
        if (count == 1) {
          backoff = initialBackoff;
        } else {
          backoff += backoff;
        }
        // Log the exception and retry
        log.errorWithThrowable("ExecutionException at #%d try: ", exception, count);
        // An initial backoff above the maximum rethrows after the first failure.
        if (backoff > maxBackoff) {
          throw exception;
        }
      }
    }
  }

  /**
   * Exports the calendars and their events to Google Calendar. Failures are thrown as {@link
   * CalendarSyncException}.
   */
  public final void exportEvents(
      List<CalendarBucket> calendarBucketList, TransferProgressNode progress) throws CalendarSyncException {
    try {
      // Estimate total number of calls for making Google Calendar Backend calls.
      int numCalls = 0;
      for (CalendarBucket calendarBucket : calendarBucketList) {
        // Example: a bucket with 3 events and eventsByName {a: 2 entries, b: 1 entry} adds 3 + 2 +
        // 1 = 6.
        numCalls += ((List) calendarBucket.events).size();
        for (List eventsWithSameName :
                 (Iterable<List>) ((Map) calendarBucket.eventsByName).values()) {
          numCalls += eventsWithSameName.size();
        }
      }
      if (progress != null) {
        // The early return for zero calls happens only when a progress node is given.
        if (numCalls == 0) {
          return;
        }
        // Estimate total soft weight based on calls on Google Calendar backend
        progress.weight = numCalls;
      }

      // All remote steps run on this pool through callWithRetry, and the finally below shuts it
      // down on every path.
      ScheduledExecutorService calendarListExecutor = ThreadPools.newScheduledPool(1, 9);

      try {
        // Only the first account on the device is used.
        Account account = GoogleAccounts.getFirstAccount(context);
        if (account == null) {
          throw new CalendarSyncException("Failed to obtain account.");
        }

        // Get auth token.
        String authToken = callWithRetry(
            new AuthTokenCallable(context, account, listener), calendarListExecutor);
        // A null token comes from AuthTokenCallable handling an AuthException, which is not
        // retried.
        if (authToken == null) {
          throw new CalendarSyncException("Fails to obtain auth token.");
        }

        // Create calendar service.
        CalendarRequestBuilder builder =
            new CalendarRequestBuilder(
                new ClientOptions(),
                Transports.DEFAULT_TRANSPORT,
                new AuthHeaderSetter(authToken));
        builder.applicationName = "iOS Migration";
        CalendarClient client = new CalendarClient(builder);
        // Wrapper used for calendar requests.
        PatternListener mClient = new PatternListener(client);
        // Wrapper used for event requests.
        PatternListener mClient2 = new PatternListener(client);
        BatchRequest batchRequest =
            new BatchRequest((HttpTransport) client.config.transport);
        // The batch endpoint is the client root URL with "batch" appended when there is no service
        // path; otherwise it is the root URL joined with the service path.
        if (StringSanitizer.isNullOrEmpty(client.servicePath)) {
          batchRequest.url = new RequestUrl(String.valueOf(client.rootUrl).concat("batch"));
        } else {
          String valueOf = String.valueOf(client.rootUrl);
          String valueOf2 = String.valueOf(client.servicePath);
          batchRequest.url =
              new RequestUrl(valueOf2.length() != 0 ? valueOf.concat(valueOf2) : new String(valueOf));
        }

        // Export calendar list.
        CreateCalendarCallable createCalendarCaller = new CreateCalendarCallable(mClient, null, null);
        for (CalendarBucket ordered : calendarBucketList) {
          // Thread.interrupted clears the flag, and the InterruptedException leaves through
          // sneakyThrow.
          if (Thread.interrupted()) {
            throw new InterruptedException("Thread interrupted");
          }

          // Create calendar in google calendar server.
          Object calendar = ordered.calendar;
          Object events = ordered.events;
          createCalendarCaller.event = (CalendarInfo) calendar;
          String calendarId = callWithRetry(createCalendarCaller, calendarListExecutor);
          // A calendar that could not be created is skipped along with its events and same-name
          // updates, and the export goes on with the next bucket.
          if (calendarId == null) {
            log.error("Error create calendar.");
            FlavorTransferListener listener = this.listener;
            if (listener != null) {
              listener.logTransferError("calendar", 4, 0L);
            }
            continue;
          }

          // Export Events, sending the batch every 50 queued requests and after the last one.
          Context que = context;
          // The insert, update and send callables all share batchRequest, so queued work collects
          // in that one batch until a send empties it.
          MultipartBatchCallable callable = new MultipartBatchCallable(batchRequest);
          SetupStatsUtil multiPartcallback = new SetupStatsUtil(null, null);
          InsertInstanceCallable caller =
              new InsertInstanceCallable(mClient2, batchRequest, multiPartcallback,
                null, null);
          for (Iterator event = ((List) events).iterator(); event.hasNext(); ) {
            if (Thread.interrupted()) {
              throw new InterruptedException("Thread interrupted");
            }

            CalendarEvent event2 = (CalendarEvent) event.next();
            caller.calendarId = calendarId;
            caller.event = event2;
            // This call only queues the insert in batchRequest; nothing is sent yet.
            callWithRetry(caller, calendarListExecutor);
            int queue = batchRequest.flush();
            // With queue as the count from flush, 120 events send batches after the 50th, 100th
            // and 120th event, holding 50, 50 and 20 requests. Each send empties the queue, so the
            // count starts again.
            if (queue != 50 && event.hasNext()) {
              continue;
            }

            callWithRetry(callable, calendarListExecutor);

            if (progress != null) {
              progress.addSteps(queue);
            }

            // Each sent batch also adds its request count to the stored CALENDAR statistics.
            DeviceSettingsStore.get(que).record(BackupType.CALENDAR.name(), queue);
          }

          // Events that have same name
          Object groupByEventName = ordered.eventsByName;
          SetupStatsUtil updateCallback = new SetupStatsUtil(null, null);
          ListEventInstancesCallable listInstanceCaller =
              new ListEventInstancesCallable(mClient2, null);
          UpdateEventCallable updateCaller =
              new UpdateEventCallable(mClient2, batchRequest, updateCallback,
                null, null);
          MultipartBatchCallable callable2 = new MultipartBatchCallable(batchRequest);

          for (Iterator entry = ((Map) groupByEventName).entrySet().iterator(); entry.hasNext(); ) {
            if (Thread.interrupted()) {
              throw new InterruptedException("Thread interrupted");
            }

            Map.Entry entry2 = (Map.Entry) entry.next();
            String eventId = (String) entry2.getKey();

            // Retrieve already existing event id and fixing up instance.
            listInstanceCaller.calendarId = calendarId;
            listInstanceCaller.eventId = eventId;
            // A failed instance listing logs calendar error 5 and skips every pair under that key.
            CalendarEvents events2 = callWithRetry(listInstanceCaller, calendarListExecutor);
            if (events2 == null) {
              log.error("Error getting event instances from server.");
              FlavorTransferListener listener = this.listener;
              if (listener != null) {
                listener.logTransferError("calendar", 5, 0L);
              }
              continue;
            }

            for (Iterator it2 = ((List) entry2.getValue()).iterator(); it2.hasNext(); ) {
              if (Thread.interrupted()) {
                throw new InterruptedException("Thread interrupted");
              }

              // first holds the source event and second its start time. The first listed instance
              // whose start gives the same millis is the one taken.
              BackupSnapshot pair = (BackupSnapshot) it2.next();
              List<CalendarEvent> items = events2.items;
              long eventTime = getEventTimeMillis((EventDateTime) pair.second);
              Iterator<CalendarEvent> it3 = items.iterator();
              CalendarEvent instance;
              while (true) {
                if (!it3.hasNext()) {
                  instance = null;
                  break;
                }
                instance = it3.next();
                if (getEventTimeMillis(instance.start) == eventTime) {
                  break;
                }
              }
              // A pair with no matching instance is skipped and adds no progress step.
              if (instance != null) {
                Object source = pair.first;
                // Only summary, description, start and end are copied; the other fields of the
                // server instance stay as they are in the update.
                instance.summary = ((CalendarEvent) source).summary;
                instance.description = ((CalendarEvent) source).description;
                instance.start = ((CalendarEvent) source).start;
                instance.end = ((CalendarEvent) source).end;

                String eventId2 = instance.id;
                updateCaller.calendarId = calendarId;
                updateCaller.eventId = eventId2;
                updateCaller.event = instance;
                callWithRetry(updateCaller, calendarListExecutor);

                // Sends at 50 queued updates or after the last update of the last entry; updates
                // still queued after all entries are sent once the loop ends.
                int batch = batchRequest.flush();
                if (batch != 50) {
                  if (it2.hasNext()) {
                    continue;
                  }
                  if (entry.hasNext()) {
                    continue;
                  }
                }

                callWithRetry(callable2, calendarListExecutor);

                if (progress != null) {
                  progress.addSteps(batch);
                }
              }
            }
          }

          // Sends updates still queued, for example when the last entry's listing failed or its
          // last pair had no match. MultipartBatchCallable rejects an empty batch, hence the count
          // check.
          int remaining = batchRequest.flush();
          if (remaining > 0) {
            callWithRetry(callable2, calendarListExecutor);

            if (progress != null) {
              progress.addSteps(remaining);
            }
          }
        }
      } catch (ExecutionException execp) {
        // An ExecutionException reaches this point when callWithRetry gives up, and it is wrapped
        // as CalendarSyncException.
        throw new CalendarSyncException(execp);
      } finally {
        calendarListExecutor.shutdown();
      }
    } catch (Throwable throwable) {
      // Every throwable, including CalendarSyncException and InterruptedException, is rethrown
      // unchanged rather than wrapped.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown as is; the return type only
    // lets callers write throw.
    throw (T) thrown;
  }
}
