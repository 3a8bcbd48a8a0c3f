/*
 * Holds a fixed array of twelve integer attribute ids as one static constant.
 */
package app.attr;

public abstract class AttrIds {
  public static final int[] attrIds = {
    0x10100C4, 0x10100EB, 0x10100F1, 0x7F040194, 0x7F040195, 0x7F040196, 0x7F040197, 0x7F040198,
    0x7F04021D, 0x7F040330, 0x7F040370, 0x7F04037B
  };
}
