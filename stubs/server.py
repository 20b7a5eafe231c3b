#!/usr/bin/env python3
"""Stand-in for the app's IIS backend on 127.0.0.1:39851: POST /R.ashx?U=<action> answers
{Code, Msg, Data}, Code 200 on success; GET serves the update APK from stubs/UpdateApp/.
Users and orders come from data.json; changes stay in memory."""
import json, os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
APK = "/UpdateApp/com.example.linqishipin_dajishi.apk"
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)


def find(table, body):
    return next((row for row in DATA[table] if row["GID"] == body.get("GID")), None)


def DengLu(body):
    user = find("users", body)
    return (200, "登录成功", user) if user else (400, "用户不存在", None)


def SMFH(body):
    order = find("orders", body)
    if not body.get("KuaiDi_DanHao"):
        return 400, "快递单号为空", None
    if order is None or order["DanHao"] != body.get("DanHao"):
        return 400, "订单不存在", None
    if order.get("KuaiDi_DanHao"):
        return 400, "订单已发货", None
    order["KuaiDi_DanHao"] = body["KuaiDi_DanHao"]
    return 200, "发货成功", order


ACTIONS = {"DengLu": DengLu, "SMFH": SMFH}


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        self.send_response(status)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        url = urlsplit(self.path)
        action = ACTIONS.get(parse_qs(url.query).get("U", [""])[0]) if url.path == "/R.ashx" else None
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        code, msg, data = action(body) if action else (404, "未知操作", None)
        self.answer(200, json.dumps({"Code": code, "Msg": msg, "Data": data}, ensure_ascii=False).encode())

    def do_GET(self):
        path = os.path.join(HERE, APK[1:])
        if self.path != APK or not os.path.isfile(path):
            return self.answer(404, b"")
        with open(path, "rb") as f:
            self.answer(200, f.read())


ThreadingHTTPServer(("127.0.0.1", 39851), Handler).serve_forever()
