package unnamed;

import java.util.List;

/**
 * A request to the services API manager. Made from a list of clients, it asks whether their APIs
 * are available; {@link #holder} holds the task that answers.
 */
public class ApiRequest {
    public final List<?> clients;
    public final ResultHolder holder = new ResultHolder();

    public ApiRequest(List<?> clients) {
        this.clients = clients;
        // The task is made together with the request, so it exists before the manager answers
        // through it.
        holder.value = new ApiTask<Void>();
    }

    public static RequestBuilder builder() {
        return new RequestBuilder();
    }
}
