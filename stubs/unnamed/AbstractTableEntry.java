// Stand-in (ReLinker Elf.ProgramHeader): the fields of one ELF program header entry.
package unnamed;

public abstract class AbstractTableEntry {
    public long type;
    public long offset;
    public long virtualAddress;
    public long memorySize;
}
