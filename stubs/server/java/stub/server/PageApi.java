/*
 * Serves plain GET requests for H5 pages read from classpath resources, and for files. A file is
 * the one stored under that id, else content generated from the name's extension: a 48×48
 * one-colour PNG whose colour comes from the name's hash, a one-page PDF titled with the name, or
 * an empty zip. Any other name returns null, which the server turns into a 404.
 */
package stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Pages and files of the stand-in server: the H5 pages (h5/NAME from resources stub/server/h5/)
 * and files/NAME: a file some area stored (State.putFile, NAME = its id), else one made from the
 * name: NAME.png a small solid-colour image, NAME.pdf a one-page PDF, NAME.apk an empty archive.
 */
public final class PageApi implements Api {
    @Override
    public void register(Server server) {
        server.get("h5/", call -> {
            byte[] page = resource("h5/" + call.rest());
            return page == null ? null : new Raw("text/html; charset=utf-8", page);
        });
        server.get("files/", call -> {
            String name = call.rest();
            State.StoredFile file = call.state().files.get(name);
            if (file != null) {
                return new Raw(file.contentType, file.bytes);
            } else if (name.endsWith(".png")) {
                return new Raw("image/png", png(0x404040 | (name.hashCode() & 0xbfbfbf), 48, 48));
            } else if (name.endsWith(".pdf")) {
                return new Raw("application/pdf", pdf(name.substring(0, name.length() - 4), 1));
            } else if (name.endsWith(".apk")) {
                // an empty zip archive: end-of-central-directory record only
                byte[] zip = new byte[22];
                zip[0] = 'P';
                zip[1] = 'K';
                zip[2] = 5;
                zip[3] = 6;
                return new Raw("application/vnd.android.package-archive", zip);
            }
            return null;
        });
    }

    static byte[] resource(String name) {
        try (InputStream in = Server.class.getResourceAsStream("/stub/server/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** A PNG of one colour. */
    public static byte[] png(int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A valid PDF of the given number of A4 pages, each showing the title (ASCII only) and its number. */
    public static byte[] pdf(String title, int pages) {
        String text = title.replaceAll("[^ -~]", "?").replaceAll("[()\\\\]", "_");
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String stream = "BT /F1 18 Tf 72 760 Td (" + text + ") Tj 0 -30 Td (" + (i + 1) + " / " + pages + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
