package com.caldanor.contentstrack.database.util;

import java.util.Arrays;

/**
 * Splits an array into consecutive chunks so each call stays within 999 bound variables.
 */
public class BatchProcess {
    public interface IBatchProcessor<T> {
        public void process(T[] values);
    }

    /**
     * A generic method that can apply a batch process to an array of items
     * using a given batch process operation
     * @param values The list of values to process in batches
     * @param processor The IBatchProcessor that is used to operate on each batch
     */
    public static <T> void process(T[] values, IBatchProcessor<T> processor) {
        process(values, 0, processor);
    }

    /**
     * A generic method that can apply a batch process to an array of items
     * using a given batch process operation
     * @param values The list of values to process in batches
     * @param variableCount The number of variables already used, subtracted from the batch size
     * @param processor The IBatchProcessor that is used to operate on each batch
     */
    public static <T> void process(T[] values, int variableCount, IBatchProcessor<T> processor) {
        if (values == null)
            return;
        int start = 0;
        int len = values.length;

        // With variableCount 10, each batch holds at most 989 values; 2000 values become batches
        // of 989, 989 and 22.
        int MAX_VARIABLES = 999 - variableCount;

        // if the given variableCount leaves the batches unusable, return
        if (MAX_VARIABLES <= 0)
            return;

        while (start < len) {
            int end = start + MAX_VARIABLES;
            if (end > len)
                end = len;
            // Each batch is a fresh copy, so the processor never sees values outside its own
            // range.
            processor.process(Arrays.copyOfRange(values, start, end));
            start = end;
        }
    }
}
