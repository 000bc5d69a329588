/*
 * Message type with int, long and boolean fields and a bitField word. Its layout passes two
 * FieldNames verifiers to the runtime, and dynamicMethod and the static registration follow the
 * same request-code scheme as the other message types.
 */
package unnamed;

public final class TaskStateProto extends GeneratedMessage<TaskStateProto,
    MessageBuilder> implements MessageOrBuilder {
    public int retryCount;
    public boolean active;
    public int maxRetries;
    public int bitField;
    public static final TaskStateProto DEFAULT_INSTANCE = new TaskStateProto();
    public long durationMs;
    public boolean paused;
    public boolean cancelled;

    private TaskStateProto() {
    }

    private static volatile MessageParser<TaskStateProto> PARSER;

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Nine layout entries, with the two verifier objects in the fifth and seventh
                // places.
                Object[] info = {"", "", "", "", FieldNames.TASK_RETRY_COUNT_VERIFIER, "", FieldNames.TASK_MAX_RETRIES_VERIFIER, "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new TaskStateProto();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<TaskStateProto> parser = PARSER;
                if (parser == null) {
                    // This class-level lock is shared with any other code that synchronizes on
                    // TaskStateProto.class.
                    synchronized (TaskStateProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }

    static {
        // Runs once per class load, after DEFAULT_INSTANCE is assigned.
        registerDefaultInstance(TaskStateProto.class, DEFAULT_INSTANCE);
    }
}
