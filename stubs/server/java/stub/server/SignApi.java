package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Agreements and e-signing area of the stand-in server. Main API: the agreement PDFs it generates
 * (GET_AGREEMENT_PDF, GET_FUND_AGREEMENT_PDF; types and page counts in seed/agreements.json),
 * the platform's documents (DOWNLOAD_AGREEMENT_PDF), the certification agreements signed
 * (SIGN_NETWORK_SERVICE, SIGN_INVESTOR_COMMITMENT, SIGN_TAX_DECLARE), the sign code check (CHECK_SIGN_VERIFY_CODE) and the
 * signed file ids handed back (UPLOAD_SIGN_FILE_ID into the investor record; UPLOAD_MATCH/OP/
 * COOLING_SIGN_FILE_ID move the order on, see OrderApi). Every PDF the server makes for the app
 * is a platform document ({@link #addDocument}).
 * Third-party API: documents uploaded, downloaded and signed, the SMS sign code and the drawn
 * signature. Reply shapes: the app's GetAgreementPdf, DownloadAgreementPdf, ThirdAccountUpload*,
 * ThirdAccountSignDocument.
 */
public final class SignApi implements Api {
    static final int UNKNOWN_AGREEMENT = 4000;
    static final int UNKNOWN_DOCUMENT = 4001;
    static final int NO_SIGN_CODE = 4002;
    static final int WRONG_SIGN_CODE = 4003;
    static final int NO_AUTOGRAPH = 4004;
    static final int NOT_SIGNED = 4005;
    /** id_type values of UPLOAD_SIGN_FILE_ID: fields of the investor record. */
    private static final List<String> ID_TYPES = Arrays.asList("accredited_file_id", "tax_file_id", "info_file_id", "risk_file_id");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    /** A document on the e-sign platform; fileId is its unsigned file, signedFileId its signed copy. */
    static final class Document {
        final String docId;
        final String fileId;
        final State.User owner;
        final Map<String, String> params;
        final byte[] bytes;
        String signedFileId;
        byte[] signedBytes;

        Document(String docId, String fileId, State.User owner, Map<String, String> params, byte[] bytes) {
            this.docId = docId;
            this.fileId = fileId;
            this.owner = owner;
            this.params = params;
            this.bytes = bytes;
        }

        /** The PDF of one of its file ids: the signed copy or the unsigned file. */
        byte[] bytesOf(String id) {
            return id.equals(signedFileId) ? signedBytes : bytes;
        }
    }

    /** A sign code "sent" by SMS; it stays valid for the SSO session it was asked in. */
    private static final class SignCode {
        final String code;
        final String ssoToken;

        SignCode(String code, String ssoToken) {
            this.code = code;
            this.ssoToken = ssoToken;
        }
    }

    private final Map<String, Document> documents = new LinkedHashMap<>();
    private final Map<String, SignCode> codes = new LinkedHashMap<>();
    private final Map<String, State.StoredFile> autographs = new LinkedHashMap<>();
    private Map<String, Map<String, Object>> agreements;
    private Map<String, Map<String, Object>> fundAgreements;
    private Server server;

    @Override
    @SuppressWarnings("unchecked")
    public void register(Server server) {
        this.server = server;
        Map<String, Object> seed = Server.seedMap("agreements.json");
        agreements = (Map<String, Map<String, Object>>) seed.get("agreements");
        fundAgreements = (Map<String, Map<String, Object>>) seed.get("fund_agreements");

        server.api("api/agreement/pdf", this::agreementPdf);
        server.api("api/agreement/fund_pdf", this::fundAgreementPdf);
        server.api("api/agreement/download", this::download);
        server.api("api/agreement/sign_network_service", call -> {
            call.session().info().put("service_agree_flag", "1");
            return null;
        });
        server.api("api/agreement/sign_investor_commitment", call -> {
            Document document = ownDocument(call, call.require("file_id"));
            Map<String, Object> info = call.session().info();
            info.put("accredited_investor_flag", "1");
            info.put("unsign_accredited_file_id", document.fileId);
            return null;
        });
        server.api("api/agreement/sign_tax_declare", call -> {
            Document document = ownDocument(call, call.require("file_id"));
            Map<String, Object> info = call.session().info();
            info.put("tax_agree_flag", "1");
            info.put("unsign_tax_file_id", document.fileId);
            return null;
        });
        server.api("api/sign/check_verify_code", call -> {
            checkCode(call.user(), call.require("code"));
            return null;
        });
        server.api("api/sign/upload_file_id", this::uploadFileId);
        server.api("api/sign/upload_match_file_id", call -> {
            Document document = signedDocument(call, call.require("match_file_id"));
            return orderSigned(call, "match", document, call.param("unsign_match_file_id"));
        });
        server.api("api/sign/upload_op_file_id", call -> {
            Document document = signedDocument(call, call.require("file_id"));
            return orderSigned(call, call.require("op_id"), document, call.param("unsign_file_id"));
        });
        server.api("api/sign/upload_cooling_file_id", call -> {
            Document document = signedDocument(call, call.require("file_id"));
            return orderSigned(call, call.require("op_id"), document, call.param("unsign_file_id"));
        });

        server.third("document/download/", call -> {
            Document document = documentByFile(call.rest());
            if (document == null) {
                throw new ApiException(UNKNOWN_DOCUMENT, "文件不存在");
            }
            return new Raw("application/pdf", document.bytesOf(call.rest()));
        });
        server.third("document/investor/upload", this::uploadDocument);
        server.third("document/fund/upload", this::uploadDocument);
        server.third("sign/verification_code", call -> {
            Document document = documents.get(call.require("docId"));
            State.User user = call.thirdUser();
            if (document == null || document.owner != user) {
                throw new ApiException(UNKNOWN_DOCUMENT, "签署文件不存在");
            }
            SignCode code = new SignCode(State.randomDigits(6), user.ssoToken);
            codes.put(user.mobile, code);
            server.log("SMS to " + user.mobile + ": sign code " + code.code);
            return null;
        });
        server.third("sign/document", this::signDocument);
        server.third("sign/autograph/upload", call -> {
            if (call.files().isEmpty()) {
                throw new ApiException(ApiException.BAD_PARAMETER, "缺少签名图片");
            }
            Call.Upload image = call.files().get(0);
            State.StoredFile file = call.state().putFile(image.fileName, "image/png", image.bytes);
            autographs.put(call.thirdUser().uid, file);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fileId", file.id);
            return data;
        });
    }

    /** The sign code last "sent" to this mobile, or null (test hook: what the user reads by SMS). */
    String lastSmsCode(String mobile) {
        SignCode code = codes.get(mobile);
        return code == null ? null : code.code;
    }

    /**
     * For other areas: puts a PDF of this person on the e-sign platform (as an upload would), under
     * docId (a new one when null; a document with the same id is replaced); returns its "docId" and
     * "fileId".
     */
    public Map<String, String> addDocument(State.User owner, String docId, String docType, String docName, byte[] pdf) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("docType", docType);
        params.put("docName", docName);
        Document document = new Document(docId != null ? docId : "D" + State.randomHex(8), "FILE" + State.randomHex(8), owner, params, pdf);
        documents.put(document.docId, document);
        Map<String, String> ids = new LinkedHashMap<>();
        ids.put("docId", document.docId);
        ids.put("fileId", document.fileId);
        return ids;
    }

    /** For other areas: the signed copy's file id of the document with this file id, or null. */
    public String signedFileId(String fileId) {
        Document document = documentByFile(fileId);
        return document == null ? null : document.signedFileId;
    }

    /** The investor record field named by id_type gets the signed file; all three certification files make the investor qualified. */
    private Object uploadFileId(Call call) throws ApiException {
        String idType = call.require("id_type");
        if (!ID_TYPES.contains(idType)) {
            throw new ApiException(ApiException.BAD_PARAMETER, "文件类型不正确：" + idType);
        }
        Document document = signedDocument(call, call.require("file_id"));
        Map<String, Object> info = call.session().info();
        info.put(idType, document.signedFileId);
        if (info.get("accredited_file_id") != null && info.get("tax_file_id") != null && info.get("info_file_id") != null) {
            info.put("qualified_flag", "1");
        }
        return null;
    }

    private Object orderSigned(Call call, String opId, Document document, String unsignFileId) throws ApiException {
        if (unsignFileId != null && !unsignFileId.isEmpty() && !unsignFileId.equals(document.fileId)) {
            throw new ApiException(ApiException.BAD_PARAMETER, "签署文件与原文件不符");
        }
        OrderApi orders = server.area(OrderApi.class);
        if ("match".equals(opId)) {
            orders.confirmAppointment(call.user(), call.require("order_id"));
        } else {
            orders.finishOperation(opId, document.signedFileId);
        }
        return null;
    }

    private Object agreementPdf(Call call) throws ApiException {
        State.Session session = call.session();
        String type = call.require("agreement_type");
        Map<String, Object> agreement = agreements.get(type);
        if (agreement == null) {
            throw new ApiException(UNKNOWN_AGREEMENT, "协议不存在：" + type);
        }
        String subtypes = "";
        for (String key : new String[] {"subtype", "subtype1", "subtype2"}) {
            String value = call.param(key);
            if (value != null && !value.equals("0")) {
                subtypes += " " + key + " " + value;
            }
        }
        String title = agreement.get("code") + subtypes + " - " + session.user.uid;
        return Base64.getEncoder().encodeToString(PageApi.pdf(title, ((Number) agreement.get("pages")).intValue()));
    }

    private Object fundAgreementPdf(Call call) throws ApiException {
        call.session();
        String type = call.require("agreement_type");
        Map<String, Object> agreement = fundAgreements.get(type);
        if (agreement == null) {
            throw new ApiException(UNKNOWN_AGREEMENT, "协议不存在：" + type);
        }
        String title = agreement.get("code") + " - order " + call.require("order_id");
        return Base64.getEncoder().encodeToString(PageApi.pdf(title, ((Number) agreement.get("pages")).intValue()));
    }

    /** A platform document of the caller by one of its file ids. */
    private Object download(Call call) throws ApiException {
        String fileId = call.require("file_id");
        Document document = ownDocument(call, fileId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("file_name", fileId + ".pdf");
        data.put("file_content", Base64.getEncoder().encodeToString(document.bytesOf(fileId)));
        return data;
    }

    private Object uploadDocument(Call call) throws ApiException {
        if (call.files().isEmpty() || call.files().get(0).bytes.length == 0) {
            throw new ApiException(ApiException.BAD_PARAMETER, "缺少文件");
        }
        String docType = call.param("docType");
        if (docType == null || docType.isEmpty()) {
            throw new ApiException(ApiException.BAD_PARAMETER, "缺少参数：docType");
        }
        Document document = new Document("D" + State.randomHex(8), "FILE" + State.randomHex(8), call.thirdUser(),
                new LinkedHashMap<>(call.params()), call.files().get(0).bytes);
        documents.put(document.docId, document);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("docId", document.docId);
        data.put("fileId", document.fileId);
        return data;
    }

    /** Needs the code sent in this SSO session and a drawn signature; the signed copy gets a new file id. */
    private Object signDocument(Call call) throws ApiException {
        State.User user = call.thirdUser();
        String docId = call.require("docId");
        Document document = documents.get(docId);
        if (document == null) {
            document = documentByFile(docId);
        }
        if (document == null || document.owner != user) {
            throw new ApiException(UNKNOWN_DOCUMENT, "签署文件不存在");
        }
        checkCode(user, call.require("verificationCode"));
        if (!autographs.containsKey(user.uid)) {
            throw new ApiException(NO_AUTOGRAPH, "请先上传手写签名");
        }
        if (document.signedFileId == null) {
            String docType = call.param("docType") == null ? "" : call.param("docType");
            document.signedFileId = "FILE" + State.randomHex(8);
            document.signedBytes = PageApi.pdf(docType + " SIGNED BY " + user.uid, Math.max(1, pages(document.bytes)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fileId", document.signedFileId);
        return data;
    }

    private void checkCode(State.User user, String code) throws ApiException {
        SignCode sent = codes.get(user.mobile);
        if (sent == null || sent.ssoToken == null || !sent.ssoToken.equals(user.ssoToken)) {
            throw new ApiException(NO_SIGN_CODE, "请先获取签署验证码");
        }
        if (!sent.code.equals(code)) {
            throw new ApiException(WRONG_SIGN_CODE, "签署验证码错误");
        }
    }

    private Document documentByFile(String fileId) {
        for (Document document : documents.values()) {
            if (document.fileId.equals(fileId) || fileId.equals(document.signedFileId)) {
                return document;
            }
        }
        return null;
    }

    private Document ownDocument(Call call, String fileId) throws ApiException {
        Document document = documentByFile(fileId);
        if (document == null || document.owner != call.user()) {
            throw new ApiException(UNKNOWN_DOCUMENT, "文件不存在");
        }
        return document;
    }

    /** The caller's document whose signed copy has this file id. */
    private Document signedDocument(Call call, String signedFileId) throws ApiException {
        Document document = ownDocument(call, signedFileId);
        if (!signedFileId.equals(document.signedFileId)) {
            throw new ApiException(NOT_SIGNED, "文件尚未签署");
        }
        return document;
    }

    private static int pages(byte[] pdf) {
        Matcher matcher = PAGE.matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        int pages = 0;
        while (matcher.find()) {
            pages++;
        }
        return pages;
    }
}
