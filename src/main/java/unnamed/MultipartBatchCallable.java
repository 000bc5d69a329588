/*
 * Sends a BatchRequest's queued requests as one multipart/mixed POST to the batch URL and matches
 * each response part back to its request. In each round it numbers the parts and executes the
 * POST. It then reads each part's headers, status line, HTTP headers and body and turns the part
 * into a response. Successful parts are parsed into the request's data class; failed ones are
 * queued for the next round or logged through GoogleCalendarExporter.log. Callers fill the same
 * BatchRequest beforehand, as the exporter does through InsertInstanceCallable and
 * UpdateEventCallable.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable for multipart batch.
 *
 * <p>
 * Sends all queued requests of the batch as one multipart request and parses the parts of the
 * response. Requests whose failure was handled and may be retried are sent again, at most 10
 * times. The queue is cleared afterwards.
 */
final class MultipartBatchCallable implements Callable<Object> {
  final BatchRequest batch;

  public MultipartBatchCallable(BatchRequest batch) {
    this.batch = batch;
  }

  @Override
  public final Object call() throws IOException {
    BatchRequest batch = this.batch;
    // The exporter only calls this with requests queued, and an empty list fails this check.
    Preconditions.checkArgument(!((List) batch.requests).isEmpty());

    boolean retry;
    int retriesAllowed = 10;

    {
      GservicesLoader requestFactory = (GservicesLoader) batch.service;
      RequestUrl batchUrl = (RequestUrl) batch.url;
      HttpRequest httpRequest = requestFactory.newPostRequest(batchUrl);
      HttpExecuteInterceptor originalContent = httpRequest.content;
      httpRequest.content = new BatchContent(batch, originalContent);

      do {
        // retry stays true while retriesAllowed is 10 down to 1. The round at 0 runs with retry
        // false, so it queues nothing again and the loop ends, which gives at most 11 sends in
        // total.
        retry = retriesAllowed > 0;
        MultipartContent batchContent = new MultipartContent();
        batchContent.mediaType.setSubType("mixed");
        // Content-ID numbers the parts 1, 2, 3 in list order, and response parts are matched back
        // to requests in that same order.
        int contentId = 1;
        for (Object item : (List) batch.requests) {
          FetchRequest batchInfo = (FetchRequest) item;
          PartHeaders partHeaders = new PartHeaders();
          partHeaders.init();
          partHeaders.set("Content-ID", contentId++);
          HttpRequest partHttpRequest = (HttpRequest) batchInfo.request;
          RequestContent requestContent = new RequestContent(partHttpRequest);
          CalendarBucket part = new CalendarBucket(partHeaders, requestContent);
          batchContent.parts.add(part);
        }

        httpRequest.body = batchContent;
        HttpResponse response = httpRequest.execute();

        MultipartParser parser;
        try {
          String boundaryString =
              "--" + String.valueOf(response.mediaType.getParameter("boundary"));
          InputStream content = response.getContent();
          parser = new MultipartParser(content, boundaryString, (List) batch.requests, retry);
          while (parser.hasNext) {
            parser.contentId++;

            // Skip the part headers up to the first empty line.
            String line;
            do {
              line = parser.readLine();
            } while (line != null && !line.equals(""));

            // The status comes from the second field of the part status line; for example
            // "HTTP/1.1 204 No Content" gives 204.
            int statusCode = Integer.parseInt(parser.readLine().split(" ")[1]);

            List<String> headerNames = new ArrayList<>();
            List<String> headerValues = new ArrayList<>();
            long contentLength = -1L;
            while (true) {
              line = parser.readLine();
              if (line == null || line.equals("")) {
                break;
              }
              // Limit 2 keeps any further ": " inside the value, and a header line without ": "
              // makes header[1] fail.
              String[] header = line.split(": ", 2);
              String headerName = header[0];
              String headerValue = header[1];
              headerNames.add(headerName);
              headerValues.add(headerValue);
              if ("Content-Length".equalsIgnoreCase(headerName.trim())) {
                contentLength = Long.parseLong(headerValue);
              }
            }

            InputStream body;
            // The body is every raw line up to the boundary, with one trailing LF (10) and then
            // one CR (13) removed from the very end, so a body ending in CR LF loses exactly those
            // two bytes.
            if (contentLength == -1L) {
              // Without a length the body runs up to the next boundary.
              ByteArrayOutputStream buffer = new ByteArrayOutputStream();
              String rawLine;
              while (true) {
                rawLine = parser.readRawLine();
                if (rawLine == null || rawLine.startsWith(parser.boundary)) {
                  break;
                }
                buffer.write(rawLine.getBytes("ISO-8859-1"));
              }
              byte[] bytes = buffer.toByteArray();
              int length = bytes.length;
              if (length > 0 && bytes[length - 1] == 10) {
                length--;
              }
              if (length > 0 && bytes[length - 1] == 13) {
                length--;
              }
              body = new ByteArrayInputStream(bytes, 0, length);
              // The boundary line that ended the body becomes the current line for the
              // final-boundary check.
              line = MultipartParser.trimCrlf(rawLine);
            } else {
              body = new NonClosingInputStream(new LimitedInputStream(parser.input, contentLength));
            }

            // A fake transport replays the part as an HttpResponse so the normal parsing and
            // handlers can run, and error statuses return a response instead of throwing.
            HttpRequest partRequest =
                new FakeResponseTransport(statusCode, body, headerNames, headerValues)
                    .createRequestFactory()
                    .newPostRequest(new RequestUrl("http://google.com/"));
            partRequest.loggingEnabled = false;
            partRequest.throwExceptionOnExecuteError = false;
            HttpResponse partResponse = partRequest.execute();

            // contentId - 1 indexes the batch requests in send order.
            FetchRequest requestInfo = parser.requests.get(parser.contentId - 1);
            HttpRequest originalRequest = (HttpRequest) requestInfo.request;
            UnsuccessfulResponseHandler handler = originalRequest.unsuccessfulResponseHandler;
            if (SetupStatsUtil.isSuccess(statusCode)) {
              CalendarEvent result = (CalendarEvent) MultipartParser.parse(
                  (Class) requestInfo.dataClass, partResponse, requestInfo);
            } else {
              HttpContent originalBody = originalRequest.body;
              boolean retrySupported = false;
              // retryAllowed mirrors retry, so in the last round no failure is queued again.
              if (parser.retryAllowed) {
                if (originalBody != null) {
                  originalBody.retrySupported();
                }
                retrySupported = true;
              }
              boolean errorHandled = handler != null && handler.handleResponse(partResponse);
              boolean redirected = !errorHandled
                  && originalRequest.handleRedirect(partResponse.statusCode, partResponse.getHeaders());
              // A failed request is sent again only when retry is allowed and its handler handled
              // the response or a redirect applies. Otherwise the error body is parsed and logged,
              // and the request is dropped.
              if (retrySupported && (errorHandled || redirected)) {
                parser.failed.add(requestInfo);
              } else {
                GoogleJsonError error = ((GoogleJsonErrorContainer) MultipartParser.parse(
                    (Class) requestInfo.errorClass, partResponse, requestInfo)).error;
                GoogleCalendarExporter.log.error("Error in calendar operation %s", error.toString());
              }
            }

            // Drain what is left of the part body.
            while (body.skip(contentLength) > 0L || body.read() != -1) {}
            // With a Content-Length the line after the body still has to be read; without one,
            // line already holds the boundary.
            if (contentLength != -1L) {
              line = parser.readLine();
            }
            while (line != null && line.length() == 0) {
              line = parser.readLine();
            }
            parser.checkForFinalBoundary(line);
          }
        }
        finally
        {
          // The connection is released after every round, even when parsing fails.
          response.disconnect();
        }

        List<FetchRequest> list = parser.failed;
        if (list.isEmpty()) {
          break;
        }
        // The next round resends only the requests that failed.
        batch.requests = list;
        retriesAllowed--;
      } while (retry);

      ((List) batch.requests).clear();
    }

    return null;
  }
}
