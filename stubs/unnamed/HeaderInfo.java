// Stand-in (ReLinker Elf.Header): where the program header table is and how it is encoded.
package unnamed;

public class HeaderInfo {
    public boolean bigEndian;
    public long tableOffset;
    public int entrySize;
}
