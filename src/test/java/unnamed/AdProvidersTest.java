/*
 * Checks small supplier classes that all answer through one get(). The wrapping factories return
 * what their inner supplier gives, two type suppliers return fixed ad-format values, and the
 * signals supplier parses the JSON of an adapter request. These tests run under plain JUnit
 * without Robolectric.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;

public class AdProvidersTest {
    @Test
    public void everySupplierAnswersThroughItsOneGetMethod() {
        Runnable task = () -> { };
        ResultRecord record = new ResultRecord() { };
        // assertSame shows the suppliers return the very instance their inner supplier gives.
        ProviderSupplier runnables = new RunnableSupplier(() -> task);
        ProviderSupplier wrapped = new WrappedResultFactory(() -> record);
        assertSame(task, runnables.get());
        assertSame(record, ((WrappedResult) wrapped.get()).record);
        assertEquals("app_open_ad", AppOpenAdTypeSupplier.create().get());
        assertSame(AdFormatType.APP_OPEN, AppOpenTypeProvider.getInstance().get());
    }

    @Test
    public void signalsJsonIsParsedOrNullWhenInvalid() {
        // The request is kept in a one-element array so the handle can return a new one later. The
        // supplier reads it again on each get(), so swapping in invalid JSON makes the next get()
        // return null.
        AdapterRequest[] request = {new AdapterRequest("{\"ttc\":2}")};
        AdapterRequestProvider handle = new AdapterRequestProvider() {
            @Override public AdapterRequest provide() { return request[0]; }
            @Override public Object get() { return provide(); }
        };
        SignalsJsonSupplier supplier = new SignalsJsonSupplier(handle);
        assertEquals(2, ((JSONObject) supplier.get()).optInt("ttc"));
        request[0] = new AdapterRequest("{not json");
        assertNull(supplier.get());
    }
}
