/*
 * Append-only queue kept as a chain of arrays of blockSize+1 slots, where the last slot of each
 * holds the next array; add fills the tail array and links a new one when it is full, and toString
 * walks from head for size elements.
 */
package unnamed;

import java.util.ArrayList;

public class ChunkedQueue {

    public final int blockSize;

    // the last slot of each block links to the next block
    public Object[] head, tail;

    public int tailIndex;

    public volatile int size;

    public ChunkedQueue(int blockSize) {
        this.blockSize = blockSize;
    }

    public void add(Object object) {
        if (size == 0) {
            head = new Object[blockSize + 1];
            tail = head;
            tail[0] = object;
            tailIndex = 1;
            size = 1;
        } else if (tailIndex == blockSize) {
            Object[] newBlock = new Object[blockSize + 1];
            newBlock[0] = object;
            tail[blockSize] = newBlock;
            tail = newBlock;
            tailIndex = 1;
            size++;
        } else {
            tail[tailIndex] = object;
            tailIndex++;
            size++;
        }
    }

    public int size() {
        return size;
    }

    @Override
    public String toString() {
        final int bs = blockSize;
        final int s = size;
        final ArrayList<Object> sb = new ArrayList<Object>(s + 1);
        Object[] o = getHead();
        int oi = 0;
        for (int i = 0; i < s; i++) {
            sb.add(o[oi++]);
            if (oi == bs) {
                o = (Object[]) o[bs];
                oi = 0;
            }
        }
        return sb.toString();
    }

    public Object[] getHead() {
        return head;
    }
}
