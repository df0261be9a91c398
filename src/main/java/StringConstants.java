/**
    Utility class with strings used by the game.
*/
abstract public class StringConstants{
    /**
     * Each constant is decoded once at class load with the platform's default charset; the
     * negative bytes lie outside ASCII, so the characters they produce depend on that charset.
     */
    public static final String textPlay = new String( new byte[]{ 74, 111, 103, 97, 114 } ); 
    public static final String textEasy = new String( new byte[]{ 70, -31, 99, 105, 108 } ); 
    public static final String textMedium = new String( new byte[]{ 77, -23, 100, 105, 111 } );
    public static final String textHard = new String( new byte[]{ 68, 105, 102, -19, 99, 105, 108 } );

    // built but never kept
    static {
        new String( new byte[]{ 69, 115, 99, 114, 101, 118, 97, 32, 115, 101, 117, 32, 110, 111, 109, 101 } );
    }

    public static final String textOn = new String( new byte[]{ 76, 105, 103, 46 } ); 
    public static final String textOff = new String( new byte[]{ 68, 101, 115, 108, 46 } );
    public static final String textHelp = new String( new byte[]{ 65, 106, 117, 100, 97 } ); 
    public static final String textOptions = new String( new byte[]{ 79, 112, -25, -11, 101, 115 } );
    public static final String textAbout = new String( new byte[]{ 83, 111, 98, 114, 101 } ); 
    public static final String textRecords = new String( new byte[]{ 82, 101, 99, 111, 114, 100, 101, 115 } );

    public static final String textExit = new String( new byte[]{ 83, 97, 105, 114 } ); 
    public static final String textBack = new String( new byte[]{ 86, 111, 108, 116, 97, 114 } ); 
    /**
     * Game starts playerName from this until loadSettings reads a stored name.
     */
    public static final String textDefaultName = new String( new byte[]{ 69, 117 } ); 
    public static final String textName = new String( new byte[]{ 78, 111, 109, 101 } ); 
    public static final String textSound = new String( new byte[]{ 83, 111, 109 } ); 

    // built but never kept
    static {
        new String( new byte[]{ 83, 101, 109, 32, 110, 111, 109, 101 } );
        new String( new byte[]{ 45, 45, 45, 45, 45, 45 } );
    }

    public static final String textCylinder =               new String( new byte[]{ 67, 105, 108, 105, 110, 100, 46 } ); 
    public static final String textVavoom = new String( new byte[]{ 86, 97, 118, 46 } );
    public static final String textProfessor = new String( new byte[]{ 80, 114, 111, 102, 46 } ); 
    public static final String textFelix = new String( new byte[]{ 70, 101, 108, 105, 120 } );
    public static final String textPaused = new String( new byte[]{ 
        74, 111, 103, 111, 32, 80, 97, 117, 115, 97, 100, 111, 124, 65, 112, 101, 114, 116, 101, 32, 39, 42, 39, 32, 112, 97, 114, 97, 32, 118, 111, 108,
        116, 97, 114, 32, 101, 32, 39, 35, 39, 32, 112, 97, 114, 97, 32, 115, 97, 105, 114 } ); 

}
