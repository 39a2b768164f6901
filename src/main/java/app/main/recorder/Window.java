package app.main.recorder;

public interface Window {
    class WindowImpl implements Window {
        public final int endIndex;
        public final int startIndex;
        public int repeatCount;

        /**
         * The second argument is discarded. Only start, end and repeat count are kept.
         */
        public WindowImpl(int startIndex, int ignored, int endIndex, int repeatCount) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.repeatCount = repeatCount;
        }
    }
}
