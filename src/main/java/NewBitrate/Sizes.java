/*
 * Named storage-capacity presets. getSizes returns the constant whose name equals the argument
 * exactly, so "BD25" finds BD25 while "bd25" or an unknown name returns null. CUSTOM starts with a
 * size of zero, and this enum has no setter to change it.
 */
package NewBitrate;

public enum Sizes {

    DVD_PLUS_R("DVD+R", 4700372992.00, 18000),
    DVD_MINUS_R("DVD-R", 4707319808.00, 18000),
    DVD_PLUS_R_DL("DVD+R-DL", 8547991552.00, 18000),
    DVD_MINUS_R_DL("DVD-R-DL", 8543666176.00, 18000),
    BD25("BD25", 24696061952.00, 40000),
    BD50("BD50", 49392123904.00, 40000),
    USB1("USB1.0", 1000000000, 24000),
    USB2("USB2.0", 2000000000, 24000),
    USB4("USB4.0", 4000000000.00, 24000),
    USB8("USB8.0", 8000000000.00, 24000),
    USB16("USB16.0", 16000000000.00, 24000),
    CUSTOM("<c_u_s_t_o_m>", 0, 24000);
    private String name;
    private double size;
    private int maxBitrate;

    private Sizes(String name, double size, int maxBitrate) {
        this.name = name;
        this.size = size;
    }

    public static Sizes getSizes(String name) {
        for (Sizes s : values()) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }

    public double getSize() {
        return size;
    }

    public String getName() {
        return name;
    }
}
