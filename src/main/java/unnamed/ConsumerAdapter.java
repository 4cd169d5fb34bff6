/*
 * Adapts a ResultConsumer to ThrowingFunction by passing each TaskResult to the consumer and
 * returning that same result unchanged.
 */
package unnamed;

public final class ConsumerAdapter implements ThrowingFunction {
    public final ResultConsumer consumer;

    public ConsumerAdapter(ResultConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final Object accept(Object obj) throws Exception {
        TaskResult result = (TaskResult) obj;
        this.consumer.consume(result);
        return result;
    }
}
