/*
 * Tests separate library pieces one at a time: buffer pooling, media and file-format parsers, view
 * and gesture helpers, collection wrappers and background-work plumbing. Each test builds its
 * piece directly from hand-made inputs and recording fakes, then checks the result. Several tests
 * idle the Robolectric main looper to run posted work, and FlagRecordingCodec keeps its flags in a
 * static list.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.media.MediaCodec;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;
import com.drew.lang.SequentialByteArrayReader;
import com.google.android.exoplayer2.decoder.CryptoInfo;
import com.drew.metadata.Metadata;
import com.drew.metadata.photoshop.PsdHeaderDirectory;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Configuration;
import androidx.work.Operation;
import androidx.work.WorkInfo;
import androidx.work.impl.Processor;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.model.Dependency;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkTag;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import norvilin.galleryalbum.gallery2019.R;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void byteArrayPoolReusesTheSmallestFittingBufferAndCapsItsTotal() {
        // The pool caps its stored arrays at 4096 bytes in total.
        ByteArrayCache pool = new ByteArrayCache(4096);
        byte[] big = new byte[1000], small = new byte[100];
        pool.put(big);
        pool.put(small);
        // get(50) returns the smallest stored array that fits, first the 100-byte one and then the
        // 1000-byte one. With the pool empty, the third call makes a new array of exactly 50.
        assertSame(small, pool.get(50));
        assertSame(big, pool.get(50));
        assertEquals(50, pool.get(50).length);

        byte[] a = new byte[2000], b = new byte[2000], c = new byte[2000];
        // Three 2000-byte arrays make 6000 bytes, over the 4096 cap, so a, the first put, is
        // dropped and the total falls to 4000. The 5000-byte array exceeds the whole cap and is
        // not kept.
        pool.put(a);
        pool.put(b);
        pool.put(c);
        pool.put(new byte[5000]);
        assertEquals(4000, pool.currentSize);
        byte[] x = pool.get(2000), y = pool.get(2000);
        assertTrue(x == b && y == c || x == c && y == b);
        // a was dropped, so a third 2000-byte request gets some other array.
        assertNotSame(a, pool.get(2000));
    }

    @Test
    public void mpeg2BufferKeepsTheSequenceHeaderAndItsExtension() {
        // 0xB3 is 179 and 0xB5 is 181, the codes that follow 00 00 01 at offsets 0 and 7.
        byte[] stream = {0, 0, 1, (byte) 0xB3, 0x11, 0x22, 0x33, 0, 0, 1, (byte) 0xB5, 0x44, 0x55};
        Mpeg2SequenceHeaderBuffer csd = new Mpeg2SequenceHeaderBuffer(128);
        // A start code seen before the sequence header is ignored.
        assertFalse(csd.onStartCode(0, 0));
        assertFalse(csd.onStartCode(179, 0));
        // The appended ranges start at the byte after each 00 00 01. The final buffer equals all
        // 13 bytes, so each start code call stores its own 3-byte prefix.
        csd.append(stream, 3, 7);
        assertFalse(csd.onStartCode(181, 0));
        csd.append(stream, 10, 13);
        assertTrue(csd.onStartCode(184, 0));
        // Code 184 after the extension ends the header and returns true. extensionLength 7 is
        // where the extension's start code begins: 3 prefix bytes plus 4 header bytes.
        assertEquals(7, csd.extensionLength);
        assertArrayEquals(stream, java.util.Arrays.copyOf(csd.buffer, csd.bytesWritten));
    }

    @Test
    public void fillParserReadsColourAndOpacityKeyframesFromLottieJson() throws Exception {
        // "r":2 gives an even-odd fill and "hd" hides the fill. Colour [1,0,0,1] reads back as
        // red, and opacity has keyframes at frames 0 and 10.
        String json = "{\"ty\":\"fl\",\"nm\":\"Fill 1\",\"c\":{\"a\":0,\"k\":[1,0,0,1]},"
                + "\"o\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[0]},{\"t\":10,\"s\":[100]}]},\"r\":2,\"hd\":true}";
        JsonReader reader = JsonReader.of(new Buffer().writeUtf8(json));
        // The parser expects the object already opened and reads its fields.
        reader.beginObject();
        FillModel fill = FillParser.parse(reader, new LottieComposition());
        assertEquals("Fill 1", fill.name);
        assertEquals(Path.FillType.EVEN_ODD, fill.fillType);
        assertTrue(fill.hidden);
        assertEquals(Color.RED, (int) fill.color.getKeyframes().get(0).startValue);

        Keyframe<Integer> first = fill.opacity.keyframes.get(0);
        assertEquals(2, fill.opacity.keyframes.size());
        // The first keyframe takes its end value and end frame from the second keyframe's start:
        // 100 at frame 10.
        assertEquals(100, (int) first.endValue);
        assertEquals(10f, first.endFrame, 0f);
        IntKeyframeInterpolator opacity = (IntKeyframeInterpolator) fill.opacity.createInterpolator();
        opacity.progress = 0.5f;
        // Halfway between 0 and 100 gives 50.
        assertEquals(50, opacity.getCurrentValue());
    }

    @Test
    public void elfProgramHeaderEntryReadsItsFieldsAtTheEntryOffset() throws Exception {
        File file = File.createTempFile("elf", ".so");
        ByteBuffer entry = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        // Little-endian fields sit at bytes 0 (type), 4 (offset), 8 (virtual address) and 20
        // (memory size) of a 32-byte entry.
        entry.putInt(0, 1).putInt(4, 0x1000).putInt(8, 0x2000).putInt(20, 0xF0000000);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // Entry index 1 sits at tableOffset + 1 × entrySize = 52 + 32 = 84.
            raf.seek(52 + 32);
            raf.write(entry.array());
            HeaderInfo header = new HeaderInfo();
            header.tableOffset = 52;
            header.entrySize = 32;
            TableEntryHeader h = new TableEntryHeader(new RandomAccessReader(raf.getChannel()), header, 1);
            assertEquals(1, h.type);
            assertEquals(0x1000, h.offset);
            assertEquals(0x2000, h.virtualAddress);
            // 0xF0000000 is negative as an int, so the memory size must come back as an unsigned
            // long.
            assertEquals(0xF0000000L, h.memorySize);
        } finally {
            file.delete();
        }
    }

    @Test
    public void psdParserFillsTheHeaderDirectoryOrRecordsABadSignature() {
        ByteBuffer psd = ByteBuffer.allocate(34);
        // The 34 bytes are the signature, version 1 and six reserved bytes. Then come 3, 20, 30, 8
        // and 3 as short, int, int, short and short, followed by two zero ints.
        psd.putInt(0x38425053).putShort((short) 1).put(new byte[6]).putShort((short) 3)
                .putInt(20).putInt(30).putShort((short) 8).putShort((short) 3).putInt(0).putInt(0);
        Metadata metadata = new Metadata();
        new PsdParser().parse(new SequentialByteArrayReader(psd.array()), metadata);
        PsdHeaderDirectory dir = metadata.getFirstDirectoryOfType(PsdHeaderDirectory.class);
        assertFalse(dir.hasErrors());
        // Tags 1 to 5 hold those five values in the order written.
        assertEquals(3, dir.getInteger(1).intValue());
        assertEquals(20, dir.getInteger(2).intValue());
        assertEquals(30, dir.getInteger(3).intValue());
        assertEquals(8, dir.getInteger(4).intValue());
        assertEquals(3, dir.getInteger(5).intValue());

        Metadata bad = new Metadata();
        // Thirty-four zero bytes fail the signature check and leave an error on the directory
        // instead of values.
        new PsdParser().parse(new SequentialByteArrayReader(new byte[34]), bad);
        assertEquals("Invalid PSD file signature",
                bad.getFirstDirectoryOfType(PsdHeaderDirectory.class).getErrors().iterator().next());
    }

    @Test
    public void colorPickerBuildsItsDialogWithThePartsItsFlagsAskFor() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // With alpha off and hex and presets on, the root holds four children: the picker first,
        // the hue slider second, and no alpha slider is built.
        ColorPickerBuilder builder = ColorPickerBuilder.with(context).setInitialColor(0xFF00FF00)
                .setRenderer(WheelModel.WheelType.FLOWER);
        builder.showAlpha = false;
        builder.showHex = true;
        builder.showPresets = true;
        AlertDialog dialog = builder.build();

        assertTrue(dialog != null);
        assertTrue(builder.colorPicker.renderer instanceof FlowerWheel);
        assertEquals(4, builder.rootLayout.getChildCount());
        assertSame(builder.colorPicker, builder.rootLayout.getChildAt(0));
        assertSame(builder.hueSlider, builder.rootLayout.getChildAt(1));
        assertEquals(0xFF00FF00, builder.hueSlider.color);
        EditText hex = builder.hexEditText;
        assertEquals(View.VISIBLE, hex.getVisibility());
        // The hex field shows six digits, without the alpha byte of 0xFF00FF00.
        assertEquals("#00FF00", hex.getText().toString());
        LinearLayout presets = builder.presetsLayout;
        assertEquals(1, presets.getChildCount());
        assertEquals(null, builder.alphaSlider);
    }

    @Test
    public void dismissControllerStartsOnAVerticalDragAndExitsWhenReleasedLow() {
        Context context = RuntimeEnvironment.getApplication();
        PositionAnimator animator = new PositionAnimator();
        class Host extends GestureHost implements DismissibleHost {
            boolean dismissing;

            @Override
            public void setDismissInProgress(boolean inProgress) {
                dismissing = inProgress;
            }
        }
        class AnimatedView extends View implements PositionAnimatedView {
            AnimatedView() {
                super(context);
            }

            @Override
            public PositionAnimator getPositionAnimator() {
                return animator;
            }
        }
        Host host = new Host();
        // Viewport and image are both 1080 × 1920 with panning off, so the image exactly fills the
        // view.
        host.settings.viewportWidth = 1080;
        host.settings.viewportHeight = 1920;
        host.settings.panEnabled = false;
        host.boundsCalculator.imageWidth = 1080;
        host.boundsCalculator.imageHeight = 1920;
        DismissGestureController exit = new DismissGestureController(new AnimatedView(), host);

        // A single scroll in a gesture that ends at once leaves the view in place with bounds
        // still on.
        exit.onScroll(0, 100);
        exit.endGesture();
        assertFalse(animator.exited);
        assertTrue(host.settings.boundsEnabled);

        // The next 100-pixel vertical scroll starts dismissing, tells the host, and turns bounds
        // off.
        assertTrue(exit.onScroll(0, 100));
        assertTrue(exit.isDismissing());
        assertTrue(host.dismissing);
        assertFalse(host.settings.boundsEnabled);
        exit.onScroll(0, 400);
        // The drag now totals 100 + 400 = 500 pixels. Against half the 1920 height this gives
        // position 1 − 500/960 ≈ 0.479.
        assertEquals(1 - 500f / 960, animator.getPosition(), 0.001f);
        // Released that low, the view exits and the dismissing flag clears on both the controller
        // and the host.
        exit.endGesture();
        assertTrue(animator.exited);
        assertFalse(exit.isDismissing());
        assertFalse(host.dismissing);

        DismissGestureController pinch = new DismissGestureController(new AnimatedView(), new Host());
        pinch.controller.getSettings().viewportWidth = 1080;
        pinch.controller.getSettings().viewportHeight = 1920;
        // A scale step of 0.8 does not start a dismiss; a following step of 0.9 does, leaving zoom
        // at 0.925.
        assertFalse(pinch.onScale(0.8f));
        assertTrue(pinch.onScale(0.9f));
        assertEquals(0.925f, pinch.controller.getState().getZoom(), 0.001f);
    }

    @Test
    public void sparseTimelineTrimDropsEveryEntryBeforeTheTime() {
        SparseTimeline timeline = new SparseTimeline(null);
        for (int key = 0; key <= 30; key += 10) timeline.append(key, null);
        // Keys are 0, 10, 20 and 30. Trimming at 25 keeps 20, the last entry not after 25, and 30,
        // so 0 and 10 are dropped.
        timeline.trimBefore(25);
        assertEquals(2, timeline.entries.size());
        assertEquals(20, timeline.entries.keyAt(0));
    }

    @Test
    public void multimapListIteratorAddRegistersTheListAndCountsEachElement() {
        MapBasedMultimap multimap = new MapBasedMultimap();
        ListWrapper list = new ListWrapper(multimap, "k", new ArrayList());
        CollectionListIterator it = new CollectionListIterator(list, 0);
        // The first add puts the wrapper's backing list into the map under "k"; each add raises
        // the multimap's total by one.
        it.add("x");
        it.add("y");
        assertEquals(2, multimap.totalSize);
        assertSame(list.delegate, multimap.map.get("k"));
        // previous() returns the element just added.
        assertEquals("y", it.previous());
    }

    @Test
    public void cancellingWorkByTagCancelsItsDependentsButKeepsFinishedWork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WorkDatabase db = WorkDatabase.create(app, Runnable::run, true);
        String[] ids = {"a", "b", "c", "d", "e"};
        // a is running, b and e are enqueued, c has succeeded, and d is blocked.
        WorkInfo.State[] states = {WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED, WorkInfo.State.SUCCEEDED,
                WorkInfo.State.BLOCKED, WorkInfo.State.ENQUEUED};
        for (int i = 0; i < ids.length; i++) {
            WorkSpec spec = new WorkSpec(ids[i], "W");
            spec.state = states[i];
            db.workSpecDao().insertWorkSpec(spec);
        }
        // Dependency(work, prerequisite) makes b and c depend on a, and d depend on c.
        db.dependencyDao().insertDependency(new Dependency("b", "a"));
        db.dependencyDao().insertDependency(new Dependency("c", "a"));
        db.dependencyDao().insertDependency(new Dependency("d", "c"));
        WorkTagDaoImpl tags = new WorkTagDaoImpl(db);
        tags.insertTag(new WorkTag("t", "a"));
        // The same tag inserted twice is stored once.
        tags.insertTag(new WorkTag("t", "a"));
        assertEquals(Collections.singletonList("t"), tags.getTagsForWorkSpec("a"));
        List<String> stopped = new ArrayList<>(), unscheduled = new ArrayList<>(), scheduled = new ArrayList<>();
        Scheduler scheduler = new Scheduler() {
            public void schedule(WorkSpec... specs) { for (WorkSpec s : specs) scheduled.add(s.id); }
            public void cancel(String id) { unscheduled.add(id); }
            public boolean hasLimitedSchedulingSlots() { return false; }
        };
        List<Scheduler> schedulers = Collections.singletonList(scheduler);
        Configuration config = new Configuration.Builder().build();
        // The executor ignores every task handed to it, so only what cancel.run does directly
        // takes effect.
        TaskExecutor executor = new WorkManagerTaskExecutor(r -> { });
        Processor processor = new Processor(app, config, executor, db, schedulers) {
            @Override
            public boolean stopAndCancelWork(String id) { stopped.add(id); return super.stopAndCancelWork(id); }
        };
        WorkRunnable cancel = WorkRunnable.cancelWorkByTag("t", new WorkManagerImpl(app, config, executor, db, schedulers, processor));
        // Cancelling tag t cancels a and its dependents b and d, reaching d through c, but leaves
        // c SUCCEEDED. Only a is stopped and unscheduled, and the still-enqueued e is handed to
        // the scheduler.
        cancel.run();
        WorkSpecDao specs = db.workSpecDao();
        assertEquals(WorkInfo.State.CANCELLED, specs.getState("a"));
        assertEquals(WorkInfo.State.CANCELLED, specs.getState("b"));
        assertEquals(WorkInfo.State.SUCCEEDED, specs.getState("c"));
        assertEquals(WorkInfo.State.CANCELLED, specs.getState("d"));
        assertEquals(Collections.singletonList("a"), stopped);
        assertEquals(Collections.singletonList("a"), unscheduled);
        assertEquals(Collections.singletonList("e"), scheduled);
        assertSame(Operation.SUCCESS, cancel.getResult().getResult().get());
    }

    @Test
    public void constraintTrackerTracksWhileListenedAndSendsOnlyChangedStates() {
        List<String> log = new ArrayList<>();
        ConstraintTracker<Boolean> tracker = new ConstraintTracker<Boolean>(RuntimeEnvironment.getApplication(),
                new WorkManagerTaskExecutor(Runnable::run)) {
            public Boolean readInitialState() { log.add("read"); return false; }
            public void startTracking() { log.add("start"); }
            public void stopTracking() { log.add("stop"); }
        };
        ConstraintListener<Boolean> first = v -> log.add("1:" + v), second = v -> log.add("2:" + v);
        // The first listener reads the initial state and starts tracking. Each new listener is
        // sent the current value, false.
        tracker.addListener(first);
        tracker.addListener(second);
        // Setting the unchanged value false sends nothing; true reaches both listeners once the
        // main looper runs.
        tracker.setState(false);
        tracker.setState(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Tracking stops only when the last listener is removed.
        tracker.removeListener(first);
        tracker.removeListener(second);
        assertEquals(Arrays.asList("read", "start", "1:false", "2:false", "1:true", "2:true", "stop"), log);
    }

    /** The codec's native queueing, which the host leaves empty, records the flags it gets. */
    @Implements(MediaCodec.class)
    public static class FlagRecordingCodec extends ShadowMediaCodec {
        /**
         * The list is static, so flags recorded in one test stay for the rest of the run.
         */
        static final List<Integer> secureFlags = new ArrayList<>();

        @Implementation
        protected void native_queueSecureInputBuffer(int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs, int flags) {
            secureFlags.add(flags);
        }
    }

    @Test
    @Config(shadows = FlagRecordingCodec.class)
    public void encryptedSampleReachesTheCodecWithItsFlags() throws Exception {
        HandlerThread thread = new HandlerThread("codec");
        // The wrapper drives the decoder from the given thread.
        CodecAsyncWrapper wrapper = new CodecAsyncWrapper(MediaCodec.createDecoderByType("video/avc"), thread);
        wrapper.start();
        CryptoInfo crypto = new CryptoInfo();
        crypto.key = new byte[16];
        crypto.iv = new byte[16];
        wrapper.queueSecureInputBuffer(0, 0, crypto, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        // quitSafely lets already-queued messages run and join waits for them, so the queue call
        // has reached the codec before the check.
        thread.quitSafely();
        thread.join();
        wrapper.maybeThrowPendingError();
        assertEquals(Collections.singletonList(MediaCodec.BUFFER_FLAG_END_OF_STREAM), FlagRecordingCodec.secureFlags);
    }

    @Test
    public void scheduledTaskRunsAndThenDisposesItsWorkerEvenWhenItThrows() {
        List<String> log = new ArrayList<>();
        unnamed.Scheduler scheduler = new unnamed.Scheduler() {
            @Override
            public Worker createWorker() {
                // This worker runs each task at once and catches its RuntimeException.
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delayTime, TimeUnit unit) {
                        try {
                            run.run();
                        } catch (RuntimeException e) {
                            log.add("threw");
                        }
                        return () -> { };
                    }

                    @Override
                    public void dispose() {
                        log.add("disposed");
                    }
                };
            }
        };
        scheduler.scheduleDirect(() -> log.add("ran"));
        scheduler.scheduleDirect(() -> {
            throw new IllegalStateException();
        });
        // The throwing task's worker is disposed before the exception reaches the catch, so
        // "disposed" comes before "threw". A normal run disposes its worker too.
        assertEquals(Arrays.asList("ran", "disposed", "disposed", "threw"), log);
    }

    @Test
    public void emptyModelLoaderHandsBackTheModelItselfAsLocalData() {
        // The loader hands the model itself back through the fetcher as data, keyed by an
        // ObjectKey of the model and with LOCAL origin.
        LoadData<String> data = EmptyModelLoader.EmptyModelLoaderFactory.<String>getInstance().create(null)
                .createLoadData("model", 10, 10, null);
        String[] loaded = new String[1];
        data.fetcher.load(null, value -> loaded[0] = value);
        assertEquals("model", loaded[0]);
        assertEquals(new ObjectKey("model"), data.sourceKey);
        assertEquals(DataSource.LOCAL, data.fetcher.getOrigin());
    }
}
