package fr.pcsoft.wdjava.ui.cache;

public class BitUtils {

    /**
     * Décalages en bits des octets d'un entier long.
     */
    public static final int SHIFT_BYTE0 = 0;
    public static final int SHIFT_BYTE1 = 8;
    public static final int SHIFT_BYTE2 = 16;
    public static final int SHIFT_BYTE3 = 24;
    public static final int SHIFT_BYTE4 = 32;
    public static final int SHIFT_BYTE5 = 40;


    /**
     * Renvoie le numéro de version.
     */
    public static final long getVersion() {
        return 1100820250625L;
    }

    /**
     * Récupère un octet à une position donnée dans un entier long.
     *
     * @param value La valeur source.
     * @param shift Le décalage en bits (0, 8, 16, etc.).
     * @return L'octet extrait.
     */
    public static byte extractByte(long value, int shift) {
        return (byte) ((value >> shift) & 0xFFL);
    }

    /**
     * Remplace un octet à une position donnée dans un entier long.
     *
     * @param value     La valeur source.
     * @param shift     Le décalage en bits (0, 8, 16, etc.).
     * @param byteValue Le nouvel octet à intégrer.
     * @return L'entier long avec l'octet remplacé.
     */
    public static final long replaceByte(long value, int shift, byte byteValue) {
        long mask = 0xFFL << shift; // ex: 0x00FF0000 pour shift = 16
        return (value & ~mask) | (((long) (byteValue & 0xFF)) << shift);
    }

    /**
     * Encode les flags de lecture dans un entier de 32 bits.
     *
     * @param apiFlags    Code de flag de base.
     * @param resizeFlags Flags de redimensionnement.
     * @return Un entier contenant les flags encodés.
     */
    public static int encodeFlags(int apiFlags, int resizeFlags) {
        // Convertit le code de flag en valeur de base.
        int encoded;
        switch (apiFlags) {
            case 5:
                encoded = 5;
                break;
            case 67:
                encoded = 2;
                break;
            case 69:
                encoded = 3;
                break;
            case 72:
                encoded = 6;
                break;
            case 77:
                encoded = 4;
                break;
            case 7:
                encoded = 7;
                break;
            case 8:
                encoded = 8;
                break;
            case 9:
                encoded = 9;
                break;
            case 10:
                encoded = 10;
                break;
            default:
                encoded = 1;
                break;
        }
        switch (resizeFlags) {
            case 1:
                return encoded | 0x40000;
            case 2:
                return encoded | 0x80000;
            case 3:
                return encoded | 0x10000;
            case 4:
                return encoded | 0x10000 | 0x40000;
            case 5:
                return encoded | 0x10000 | 0x80000;
            case 6:
                return encoded | 0x20000;
            case 7:
                return encoded | 0x20000 | 0x40000;
            case 8:
                return encoded | 0x20000 | 0x80000;
            default:
                return encoded;
        }
    }

    /**
     * Extrait le type d'adaptation des flags encodés.
     *
     * @param flags Flags encodes.
     * @return Le type d'adaptation.
     */
    public static int mapFlagsToType(int flags) {
        int masked = flags & 0xF0000;
        int base = (masked & 0x10000) == 0x10000 ? 1 : ((masked & 0x20000) == 0x20000 ? 2 : 0);
        if ((masked & 0x40000) == 0x40000) {
            switch (base) {
                case 0:
                    return 1;
                case 2:
                    return 7;
                default:
                    return 4;
            }
        }
        if ((masked & 0x80000) == 0x80000) {
            switch (base) {
                case 0:
                    return 2;
                case 2:
                    return 8;
                default:
                    return 5;
            }
        }
        switch (base) {
            case 0:
                return 0;
            case 2:
                return 6;
            default:
                return 3;
        }
    }

    /**
     * Convertit les flags encodés en code de flag.
     *
     * @param flags Flags encodes.
     * @return Le code de flag.
     */
    public static int toFlagCode(int flags) {
        int onlyShort = flags & 0xFFFF;
        if ((onlyShort & 0x000A) == 0x000A) return 10;
        else if ((onlyShort & 0x0009) == 0x0009) return 9;
        else if ((onlyShort & 0x0008) == 0x0008) return 8;
        else if ((onlyShort & 0x0007) == 0x0007) return 7;
        else if ((onlyShort & 0x0006) == 0x0006) return 72;
        else if ((onlyShort & 0x0005) == 0x0005) return 5;
        else if ((onlyShort & 0x0004) == 0x0004) return 77;
        else if ((onlyShort & 0x0003) == 0x0003) return 69;
        else if ((onlyShort & 0x0002) == 0x0002) return 67;
        else return 78;
    }

    /**
     * Renvoie la chaîne telle quelle.
     */
    public static String passThrough(String value) {
        return value;
    }
}
