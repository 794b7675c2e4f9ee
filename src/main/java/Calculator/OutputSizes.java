package Calculator;

/**
 * A name, a size and a maximum bitrate, set once in the constructor and exposed only through
 * getters, with no check on any value.
 */
public class OutputSizes {
    
    private String name;
    private double size;
    private int maxBitrate;
    
    public OutputSizes(String name, double size, int maxBitrate) {
        this.name = name;
        this.size = size;
        this.maxBitrate = maxBitrate;
    }

    public String getName() {
        return name;
    }

    public double getSize() {
        return size;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }
}
