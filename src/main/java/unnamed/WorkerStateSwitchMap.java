/*
 * Table from each CoroutineScheduler.WorkerState ordinal to a case number from 1 to 5, in an order
 * different from the ordinals, so a switch on a worker state can branch through this array.
 */
package unnamed;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

/**
 * Switch map for {@link CoroutineScheduler.WorkerState}, indexed by ordinal.
 */
public final class WorkerStateSwitchMap {
    /**
     * Sized to the number of WorkerState values; for example, CPU_ACQUIRED at ordinal 0 gets case
     * 3.
     */
    public static final int[] $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState = new int[CoroutineScheduler.WorkerState.values().length];

    static {
        // PARKING
        $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[2] = 1;
        // BLOCKING
        $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[1] = 2;
        // CPU_ACQUIRED
        $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[0] = 3;
        // RETIRING
        $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[3] = 4;
        // TERMINATED
        $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[4] = 5;
    }
}
