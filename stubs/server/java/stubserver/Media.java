// Stand-in for the shop's ERP backend (Odoo-style JSON-RPC), written for local runs and tests.
// This file: generated media - solid-colour placeholder PNGs (also as base64), a one-page PDF
// datasheet, and plain HTML pages.
package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds every image, datasheet and page in memory from its arguments, where an Odoo server serves
 * uploaded files from its store. Each PNG is cached by its key and size, so repeated requests for
 * the same id return the same bytes.
 */
final class Media {
    static { System.setProperty("java.awt.headless", "true"); }
    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();

    private Media() {}

    /** A solid PNG whose colour is derived from the key, so each id gets its own colour. */
    static byte[] png(String key, int w, int h) {
        return PNGS.computeIfAbsent(key + "@" + w + "x" + h, k -> {
            float hue = ((key.hashCode() * 0x9E3779B9) >>> 16) / 65536f;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
            return out.toByteArray();
        });
    }

    static String b64(String key, int w, int h) { return Base64.getEncoder().encodeToString(png(key, w, h)); }

    /** A minimal valid one-page PDF showing the title. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[()\\\\]", " ");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static byte[] html(String title, String body) {
        String t = title.replace("&", "&amp;").replace("<", "&lt;");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
            + "<title>" + t + "</title></head><body><h1>" + t + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
