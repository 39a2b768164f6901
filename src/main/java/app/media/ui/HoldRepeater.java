/*
 * Holds a long counter driven by two views. A tap steps it once, and a long press starts a loop on
 * the Handler that steps it every interval until touch-up clears the flag. The listener classes
 * only set or clear the incrementing and decrementing flags and post repeatRunnable. increment and
 * decrement apply the bounds and wrap, and report each change to the StepListener.
 * HoldRepeaterBuilder.build() creates the repeater and wires six listeners onto the two views.
 */
package app.media.ui;

import android.os.Handler;
import android.view.View;

// Hold Repeater
public class HoldRepeater {
    public final Handler handler = new Handler();
    /**
     * -1 means there is no bound on that side, so -1 itself can't serve as a real limit.
     */
    public long minValue = -1;
    public long maxValue = -1;
    public long value = 0;
    public long step = 1;
    public int interval = 50;      // milli-seconds
    public boolean wrap = false;
    public boolean incrementing = false;
    public boolean decrementing = false;
    public View incrementView;
    public View decrementView;
    public HoldRepeater.StepListener listener;
    public Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run steps once and reposts itself; when both flags are false the loop ends
            // without reposting.
            if(incrementing) {
                increment();
                handler.postDelayed(this, interval);
            } else if (decrementing) {
                decrement();
                handler.postDelayed(this, interval);
            }
        }
    };
    
    public interface StepListener {
        void onIncrement(View view, long value);
        void onDecrement(View view, long value);
    }
    
    
    // operational methods (#incr, #decr)
    public final void decrement() {
        long v = value;
        long currentValue = value;
        // Example: value 2, step 5, min 0 gives 2-5 below 0. With wrap it jumps to maxValue, or to
        // 0 if that is unset; without wrap it stays at 2.
        if(minValue != -1) {        // min value is set
            if(currentValue - step >= minValue) {
                currentValue -= step;
            }
            else if (wrap) {
                currentValue = (maxValue != -1)? maxValue : 0;
            }
        } else {
            currentValue -= step;
        }
        // value is stored only when it changed and a listener is set, so without a listener the
        // counter never moves.
        if( currentValue != v && listener != null) {
            value = currentValue;
            listener.onDecrement(decrementView, currentValue);
        }
    }
    
    public final void increment() {
        long v = value;
        long currentValue = value;
        
        // Mirrors decrement: a step past maxValue wraps to minValue, or to 0 when no minimum is
        // set, and without wrap the value stays.
        if(maxValue != -1) {        // max value is set
            if((currentValue + step) <= maxValue)
                currentValue += step;
            else if(wrap) {
                currentValue = (minValue != -1)? minValue : 0;
            }
        } else {
            currentValue += step;
        }
        if(currentValue != v && listener != null) {
            value = currentValue;
            listener.onIncrement(incrementView, currentValue);
        }
    }
    
    
    // private constructor for HoldRepeater
    private HoldRepeater(HoldRepeaterBuilder builder) {
        this.incrementView = builder.incrementView;
        this.decrementView = builder.decrementView;
        this.minValue = builder.minValue;
        this.maxValue = builder.maxValue;
        this.value = builder.startValue;
        this.step = builder.stepSize;
        this.interval = builder.interval;
        this.wrap = builder.wrap;
        this.listener = builder.listener;
        
        // click listeners
        this.decrementView.setOnClickListener(new DecrementClickListener(this));
        // Each view gets a tap listener, a long-press start listener and a touch-up stop listener,
        // all sharing this instance, so both views must be non-null.
        this.decrementView.setOnLongClickListener(new DecrementStartLongClickListener(this));
        this.decrementView.setOnTouchListener(new DecrementStopTouchListener(this));
        
        this.incrementView.setOnClickListener(new IncrementClickListener(this));
        this.incrementView.setOnLongClickListener(new IncrementStartLongClickListener(this));
        this.incrementView.setOnTouchListener(new IncrementStopTouchListener(this));
        
        // Reports the start value once through both callbacks, so the listener can show it before
        // any press.
        if(listener != null) {
            listener.onIncrement(this.incrementView, value);
            listener.onDecrement(this.decrementView, value);
        }
    }
    
    
    // ease of use helper, to construct HoldRepeater
    public static final class HoldRepeaterBuilder {
        public View incrementView;
        public View decrementView;
        public long minValue = -1;
        public long maxValue = -1;
        public long startValue = 0;
        public long stepSize = 1;
        public int interval = 50;
        public boolean wrap;
        public HoldRepeater.StepListener listener;
        
        // use defaults for unspecified fields
        public HoldRepeaterBuilder() { }
        
        /**
         * Each call makes a new repeater, and that repeater sets fresh listeners on the same
         * views.
         */
        public HoldRepeater build() {
            return new HoldRepeater(this);
        }
    }
}
