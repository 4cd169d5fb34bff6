/*
 * Checks two pieces of async bookkeeping against recording fakes. TaskLabelLogger must open and
 * close task and label spans around task outcomes. OutcomeCallback must forward both success and
 * failure to a RequestTracker sink.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AsyncPlumbingTest {
    @Test
    public void taskSpansAndLabelSpansOpenAndCloseWithTheOutcome() {
        // Empty subclasses give two distinct TaskRecord objects for the label to span.
        TaskRecord load = new TaskRecord() { };
        TaskRecord render = new TaskRecord() { };
        List<String> log = new ArrayList<>();
        TaskLabelLogger logger = new TaskLabelLogger(Collections.singleton(new LabelSpec(load, render, "ad")), new TaskLogger() {
            @Override public void begin(String span) { log.add("+" + span); }
            @Override public void end(String span, String suffix) { log.add("-" + span + " " + suffix); }
        });
        logger.onStart(load, "load");
        logger.onSuccess(load, "load");
        logger.onStart(render, "render");
        logger.onFailure(render, "render", new Exception());
        // The label opens right after load's span and closes after render's, carrying render's
        // failure suffix "f."; a success ends with "s.".
        assertEquals(Arrays.asList("+task.load", "+label.ad", "-task.load s.", "+task.render", "-task.render f.", "-label.ad f."), log);
    }

    @Test
    public void bothOutcomesReachTheSinkWithTheRequestId() {
        List<Object> sink = new ArrayList<>();
        RequestTracker tracker = new RequestTracker(sink::add,
                (source, request, flag, key, value, id) -> source + " " + key + "=" + value + " " + id,
                "signals", new RequestTracker.Request("r1"));
        OutcomeCallback callback = new OutcomeCallback(tracker, "token");
        callback.onSuccess("abc");
        callback.onFailure(new Exception());
        // The failure reaches the sink with a null value and the same request id.
        assertEquals(Arrays.asList("signals token=abc r1", "signals token=null r1"), sink);
    }
}
