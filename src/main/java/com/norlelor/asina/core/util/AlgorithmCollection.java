package com.norlelor.asina.core.util;

import android.util.Log;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

@EBean
public class AlgorithmCollection
{
    public static String TAG = AlgorithmCollection.class.getSimpleName();

    /**
     * Partitions a list of integers into consecutive partitions whose sums are as equal as possible
     * (the largest partition sum is minimized).
     *
     * @param inputList     the input List that should be partitioned into k partitions
     * @param partitionSize the number of partitions k
     * @return              list of partitions
     */
    public ArrayList<ArrayList<Integer>> linear_partition(ArrayList<Integer> inputList, int partitionSize)
    {
        // Example: [1, 2, 3, 4] into 2 parts gives [[1, 2, 3], [4]] with largest sum 6. Splitting
        // after 2 instead would give 7.
        int length = inputList.size();

        // A partition count of zero or below, or an empty list, yields an empty list.
        if (partitionSize <= 0 || length == 0)
        {
            return new ArrayList<ArrayList<Integer>>();
        }

        /**
         * problem, partition input[0..n[ into k subsequences with minimal maximum weight.
         */

        // opt = array of n by k
        int[][] opt = new int[length][partitionSize];

        for(int i = 0; i < length; i++)
        {
            for(int j = 0; j < partitionSize; j++)
            {
                opt[i][j] = 0;
            }
        }

        // optdiv = array of n-1 by k-1
        int[][] optdiv = new int[length-1][partitionSize-1];

        for(int i = 0; i < length-1; i++)
        {
            for(int j = 0; j < partitionSize-1; j++)
            {
                optdiv[i][j] = 0;
            }
        }

        for(int i = 0; i < length; i++)
        {
            // Column 0 holds prefix sums, e.g. 1, 3, 6, 10 for [1, 2, 3, 4], so a part's sum is
            // the difference of two of them.
            opt[i][0] = inputList.get(i) + ((i != 0) ? opt[i-1][0] : 0);
        }
        for(int k = 0; k < partitionSize; k++)
        {
            opt[0][k] = inputList.get(0);
        }

        for(int i = 1; i < length; i++)
        {
            for(int k = 1; k < partitionSize; k++)
            {
                int bestIndex = 0;
                int bestValue = Integer.MAX_VALUE;

                int[] values = new int[i];

                for(int x = 0; x < i; x++)
                {
                    // Cost of ending the earlier parts after element x: the larger of the best
                    // k-part result for elements 0..x and the sum of elements x+1..i.
                    int cost = Math.max(opt[x][k-1], opt[i][0]-opt[x][0]);
                    values[x] = cost;
                }

                // find best partition
                for(int y = 0; y < values.length; y++)
                {
                    // Strict less-than keeps the earliest split on ties.
                    if(values[y] < bestValue)
                    {
                        bestValue = values[y];
                        bestIndex = y;
                    }
                }

                opt[i][k] = bestValue;
                // Stored shifted by one row and one column. The last part of elements 0..i starts
                // at bestIndex + 1.
                optdiv[i-1][k-1] = bestIndex;
            }
        }

        ArrayList<ArrayList<Integer>> partitions = new ArrayList<ArrayList<Integer>>();

        // Walks back from the last part, prepending each one, and whatever remains in 0..n becomes
        // the first part. With one partition the loop is skipped and the whole list is returned.
        // The walk stops once only the first element is left, so asking for more parts than the
        // elements allow gives fewer parts, e.g. [1, 2] into 3 gives [[1], [2]].
        int k = partitionSize - 2;
        int n = length - 1;

        while(k >= 0 && n > 0)
        {
            ArrayList<Integer> partition = new ArrayList<Integer>();
            for(int aPartition = optdiv[n-1][k]+1; aPartition < n+1; aPartition++)
            {
                partition.add(inputList.get(aPartition));
            }

            partitions.add(0, partition);
            n = optdiv[n-1][k];
            k = k - 1;
        }

        // create result object
        ArrayList<Integer> firstPartition = new ArrayList<Integer>();
        firstPartition = new ArrayList<Integer>(inputList.subList(0, n+1));

        ArrayList<ArrayList<Integer>> result = new ArrayList<ArrayList<Integer>>();
        result.add(firstPartition);
        result.addAll(partitions);

        Log.d(TAG, result.toString());

        return result;
    }
}
