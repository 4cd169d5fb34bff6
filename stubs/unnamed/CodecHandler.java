// Stand-in (ExoPlayer): hands each message on the codec thread to CodecAsyncWrapper.handleMessage.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CodecHandler extends Handler {
    final CodecAsyncWrapper wrapper;

    public CodecHandler(CodecAsyncWrapper wrapper, Looper looper) {
        super(looper);
        this.wrapper = wrapper;
    }

    @Override
    public void handleMessage(Message msg) {
        CodecAsyncWrapper.handleMessage(wrapper, msg);
    }
}
