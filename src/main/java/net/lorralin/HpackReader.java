/*
 * Decodes HPACK header data for HTTP/2 from a buffered frame source. It reads prefix-coded
 * integers and plain or Huffman-coded strings, and keeps the dynamic table that indexed names
 * refer to. Entries fill the table array from its end toward index 0, so the newest sits at
 * nextFreeIndex + 1 and the oldest at the last slot. insertHeader evicts from the old end when the
 * byte limit would be passed and doubles the array when it is full. getHeader resolves an index
 * against the static table first, then the dynamic table.
 */
package net.lorralin;

import kotlin.jvm.internal.Intrinsics;
import internal.Util;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import okio.Buffer;
import okio.ByteString;
import okio.RealBufferedSource;

public final class HpackReader {
    /**
     * Sum of Header.size over the entries held, compared with maxHeaderTableSize on insert.
     */
    public int dynamicTableByteCount;
    public Header[] dynamicTable;
    public int headerCount;
    /**
     * Every header given to insertHeader, in arrival order, including ones too large to be kept in
     * the table.
     */
    public final ArrayList<Header> headerList;
    public final int headerTableSizeLimit;
    public int maxHeaderTableSize;
    /**
     * Slot the next insert writes to. Live entries occupy nextFreeIndex + 1 up to the end of the
     * array.
     */
    public int nextFreeIndex;
    public final RealBufferedSource source;

    public HpackReader(FrameSource source) {
        this.headerTableSizeLimit = 4096;
        this.maxHeaderTableSize = 4096;
        this.headerList = new ArrayList<>();
        this.source = new RealBufferedSource(source);
        this.dynamicTable = new Header[8];
        // With eight empty slots, the first insert lands in the last slot, index 7.
        this.nextFreeIndex = 7;
    }

    /**
     * Drops oldest entries, from the array's end, until at least byteCount bytes are freed, and
     * returns how many were dropped. Example: a table of length 8 holds entries at 5, 6 and 7 with
     * sizes 40, 50 and 60, so nextFreeIndex is 4. Calling evictEntries(70) drops slot 7 (70−60=10
     * left) and then slot 6 (10−50 is −40), giving 2. The survivor at 5 is then copied to 7 and
     * nextFreeIndex becomes 6.
     */
    public final int evictEntries(int byteCount) {
        int evicted = 0;
        if (byteCount > 0) {
            int length = this.dynamicTable.length;
            while (true) {
                length--;
                if (length < this.nextFreeIndex || byteCount <= 0) {
                    break;
                }
                Header header = this.dynamicTable[length];
                if (header == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                int size = header.size;
                byteCount -= size;
                this.dynamicTableByteCount -= size;
                this.headerCount--;
                evicted++;
            }
            Header[] headerArr = this.dynamicTable;
            int freeIndex = this.nextFreeIndex;
            // Shifts the surviving newer entries toward the end so they stay contiguous with the
            // array's last slot.
            System.arraycopy(headerArr, freeIndex + 1, headerArr, freeIndex + 1 + evicted, this.headerCount);
            this.nextFreeIndex += evicted;
        }
        return evicted;
    }

    public final ByteString getHeader(int index) {
        try {
            Header header;
            // Indices below the static table's length name static entries. Larger ones count into
            // the dynamic table from the newest entry.
            boolean isStatic = index >= 0 && index <= StaticHeaderTable.headers.length - 1;
            if (isStatic) {
                return StaticHeaderTable.headers[index].name;
            }
            int length = index - StaticHeaderTable.headers.length;
            // Example: an index equal to the static length gives offset 0, which is the newest
            // dynamic entry at nextFreeIndex + 1.
            int tableIndex = this.nextFreeIndex + 1 + length;
            if (tableIndex >= 0) {
                Header[] headerArr = this.dynamicTable;
                if (tableIndex < headerArr.length) {
                    header = headerArr[tableIndex];
                    if (header == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    return header.name;
                }
            }
            // The message reports index + 1, one above the zero-based index used here.
            throw new IOException("Header index too large " + (index + 1));
        } catch (Throwable thrown) {
            // The IOException escapes unchecked, since this method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public final void insertHeader(Header header) {
        this.headerList.add(header);
        int size = header.size;
        int maxSize = this.maxHeaderTableSize;
        // An entry larger than the whole limit empties the table and is itself not stored, though
        // it stays in headerList.
        if (size > maxSize) {
            Header[] headerArr = this.dynamicTable;
            Arrays.fill(headerArr, 0, headerArr.length, (Object) null);
            int length = this.dynamicTable.length - 1;
            this.nextFreeIndex = length;
            this.headerCount = 0;
            this.dynamicTableByteCount = 0;
            return;
        }
        // A non-positive amount means the entry fits, and evictEntries then does nothing.
        evictEntries((this.dynamicTableByteCount + size) - maxSize);
        int newCount = this.headerCount + 1;
        Header[] oldTable = this.dynamicTable;
        // When full, the array doubles and old entries move to its upper half, so their order and
        // end alignment stay intact. Example: 8 entries, then a 9th, give length 16 with old
        // entries at 8–15, and the new one goes to 7.
        if (newCount > oldTable.length) {
            Header[] newTable = new Header[oldTable.length * 2];
            System.arraycopy(oldTable, 0, newTable, oldTable.length, oldTable.length);
            // Uses the old length, since dynamicTable is reassigned only on the next line.
            this.nextFreeIndex = this.dynamicTable.length - 1;
            this.dynamicTable = newTable;
        }
        int freeIndex = this.nextFreeIndex;
        this.nextFreeIndex = freeIndex - 1;
        this.dynamicTable[freeIndex] = header;
        this.headerCount++;
        this.dynamicTableByteCount += size;
    }

    /**
     * Decodes an integer whose first part is the low bits of firstByte selected by prefixMask.
     * Continuation bytes add 7 bits each, least significant group first. Example with mask 31 and
     * a full prefix, then bytes 154 and 10: 31 + 26 = 57, then (10 << 7) + 57 = 1337.
     */
    public final int readInt(int firstByte, int prefixMask) {
        int prefix = firstByte & prefixMask;
        // A prefix below the mask is the whole value, and no further byte is read.
        if (prefix < prefixMask) {
            return prefix;
        }
        int shift = 0;
        while (true) {
            int readByte = this.source.readByte();
            byte[] utilBytes = Util.EMPTY_BYTES;
            int value = readByte & 255;
            if ((value & 128) == 0) {
                return (value << shift) + prefixMask;
            }
            prefixMask += (value & 127) << shift;
            shift += 7;
        }
    }

    public final ByteString readByteString() {
        RealBufferedSource bufferedSource = this.source;
        int readByte = bufferedSource.readByte();
        byte[] utilBytes = Util.EMPTY_BYTES;
        long length = readInt(readByte & 255, 127);
        // The first byte's high bit flags Huffman coding, and its low 7 bits start the length.
        boolean huffmanEncoded = (readByte & 128) == 128;
        if (!huffmanEncoded) {
            return bufferedSource.readByteString(length);
        }
        Buffer buffer = new Buffer();
        int[] huffmanCodes = Huffman.codes;
        Intrinsics.checkNotNull(bufferedSource, "source");
        Node root = Huffman.root;
        Node node = root;
        int accumulator = 0;
        int bitCount = 0;
        long bytesRead = 0;
        while (bytesRead < length) {
            bytesRead++;
            byte nextByte = bufferedSource.readByte();
            byte[] loopBytes = Util.EMPTY_BYTES;
            // High bits may fall off the int here. Only the low bitCount bits are read, and
            // bitCount stays below 16 after each inner loop.
            accumulator = (accumulator << 8) | (nextByte & 255);
            bitCount += 8;
            while (bitCount >= 8) {
                // Takes the next 8 unread bits as an index into the current node's 256 children.
                int childIndex = (accumulator >>> (bitCount - 8)) & 255;
                Node[] children = node.children;
                if (children == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                node = children[childIndex];
                if (node == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // A leaf consumes only terminalBits of the 8 looked at, and the rest stay for the
                // next symbol. An inner node consumes all 8, and the walk goes one level deeper.
                if (node.children == null) {
                    buffer.writeByte(node.symbol);
                    bitCount -= node.terminalBits;
                    node = root;
                } else {
                    bitCount -= 8;
                }
            }
        }
        while (bitCount > 0) {
            // Left-aligns the fewer than 8 remaining bits so they can index the table.
            int childIndex = (accumulator << (8 - bitCount)) & 255;
            Node[] children = node.children;
            if (children == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Node child = children[childIndex];
            if (child == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Stops when the leftover bits cannot finish a symbol, which leaves them undecoded as
            // padding.
            if (child.children != null || child.terminalBits > bitCount) {
                break;
            }
            buffer.writeByte(child.symbol);
            bitCount -= child.terminalBits;
            node = root;
        }
        return buffer.readByteString();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so thrown leaves unchanged and nothing is ever returned.
        throw (T) thrown;
    }
}
